/*
 * Builds a Swing window for backing up Office 365 mail into a chosen file format. The constructor
 * first tries to load an embedded license, then places the credentials, folder, format and
 * destination controls at fixed coordinates. It attaches listener objects that each receive this
 * instance; the authentication and export listeners also get the folder combo box. The state those
 * listeners can reach sits in the package-private fields: the IMAP client, collected folder names,
 * selected format and MBOX mode, output paths and MBOX writers. loadFolders walks the server's
 * folder tree depth-first into folderNames, and the static helpers cut folder text down to a
 * limited character set.
 */
package unnamed;

import com.aspose.email.ImapClient;
import com.aspose.email.ImapFolderInfo;
import com.aspose.email.License;
import com.aspose.email.MboxrdStorageWriter;
import com.aspose.email.PersonalStorage;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Panel;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.apache.commons.compress.utils.IOUtils;

public class MainOffice365Demo {

	private JTree folderTree = new JTree();
	JFrame frame;
	/**
	 * Public and static, so one counter is shared by every instance and by any class that reaches
	 * it.
	 */
	public static int pendingCount;
	ArrayList folderList = null;
	JLabel statusLabel;
	private String defaultText = "";
	JTextField userNameField;
	JPasswordField passwordField;
	JLabel messageLabel = new JLabel("");
	/**
	 * Set only through loadConversionFormats and starts false, so nothing counts as authenticated
	 * before a successful login.
	 */
	boolean authenticated = false;
	private JPanel formatPanel = new JPanel();
	PersonalStorage storage = null;
	private ImageIcon icon;
	JRadioButton multipleMboxButton;
	JRadioButton singleMboxButton;
	String outputFile = "";
	private JButton backupButton = null;
	ImapClient imapClient = null;
	String outputDirectory;
	/**
	 * Distinct folder names collected by loadFolders; a name is stored once even if several
	 * branches report it.
	 */
	ArrayList<String> folderNames = new ArrayList<String>();
	ArrayList<String> pendingFolders = new ArrayList<String>();
	JTextField destinationField;
	JLabel outputInfoLabel;
	String exportFormat = "";
	MboxrdStorageWriter mboxWriter;
	JProgressBar progressBar = new JProgressBar();
	MboxrdStorageWriter backupMboxWriter;
	String mboxType = "";
	JRadioButton pstButton;
	JRadioButton emlButton;
	JRadioButton emlxButton;
	JRadioButton mboxButton;
	JRadioButton msgButton;
	

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
	    // invokeLater runs the launcher on the Swing event dispatch thread, where the window and
	    // its components are meant to be created and touched.
	    EventQueue.invokeLater(new MainWindowLauncher());
		}

	/**
	 * Create the application.
	 */
	public MainOffice365Demo() {
		// License failures are reported on the console but do not stop the window from being
		// built.
		try{
		checkLicense();} catch(Exception e){e.printStackTrace();}
		frame = new JFrame();
		frame.setTitle("Examplesoft Office 365 Backup - Trial Version");
		frame.setBounds(100, 100, 723, 582);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// A null layout means every component below must be placed with explicit setBounds calls;
		// nothing is resized or positioned automatically.
		frame.getContentPane().setLayout(null);
		
		// Called after setBounds so the frame already has its 723x582 size when it is centred on
		// the screen.
		frame.setLocationRelativeTo(null);
		
		
		
		JLabel lblSelectTheFolder = new JLabel("***Select the Folder from where you want to take backup");
		lblSelectTheFolder.setForeground(new Color(0, 0, 128));
		lblSelectTheFolder.setHorizontalAlignment(SwingConstants.CENTER);
		lblSelectTheFolder.setBounds(69, 215, 372, 16);
		frame.getContentPane().add(lblSelectTheFolder);
		
		// getResource returns null for a missing image and the ImageIcon constructor then throws;
		// the try block limits that to skipping this one control.
		try{
		icon = new ImageIcon(getClass().getResource("/resources/mailvita.png"));
		JLabel lblLogo = new JLabel(icon);
		lblLogo.setBounds(6, 5, 173, 45);
		frame.getContentPane().add(lblLogo);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		try{
		icon = new ImageIcon(getClass().getResource("/resources/support.png"));
		JButton btnHelpSupport = new JButton(icon);
		btnHelpSupport.addActionListener(
				new SupportLinkListener(this)
			);
		btnHelpSupport.setText("Support");
		btnHelpSupport.setBounds(585, 504, 121, 45);
		frame.getContentPane().add(btnHelpSupport);}catch(Exception e){e.printStackTrace();}
		

		
		
		

		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		messageLabel.setBounds(57, 441, 600, 27);
		frame.getContentPane().add(messageLabel);
		
		// The bar runs from 0 to 6, so whatever updates it must report progress as a step count in
		// that range.
		progressBar.setMaximum(6);
		progressBar.setMinimum(0);
		progressBar.setBounds(57, 469, 600, 20);
		frame.getContentPane().add(progressBar);
		
		final JComboBox folderBox = new JComboBox();
		folderBox.addActionListener(
			new EmptyActionListener(this)
		);
		
		
		
		folderBox.setBounds(453, 211, 220, 27);
		frame.getContentPane().add(folderBox);
		
		
		// If this image cannot be loaded, backupButton stays null and no Backup Now button is
		// added.
		try{
		icon = new ImageIcon(getClass().getResource("/resources/convert.png"));
		backupButton = new JButton(icon);
		backupButton.setText("Backup Now");
		backupButton.setForeground(new Color(0, 0, 128));
		backupButton.addActionListener(
			new StartExportListener(this, folderBox)
		);
		backupButton.setBounds(268, 504, 173, 45);
		frame.getContentPane().add(backupButton);}catch(Exception e){e.printStackTrace();}
		
		JLabel exch2PstBackageLabel = new JLabel("Office 365 Backup Tool");
		exch2PstBackageLabel.setForeground(new Color(0, 0, 128));
		exch2PstBackageLabel.setFont(new Font("Lucida Grande", Font.PLAIN, 12));
		exch2PstBackageLabel.setBounds(563, 13, 143, 16);
		frame.getContentPane().add(exch2PstBackageLabel);
		
		JLabel lblExportFormats = new JLabel("Export Office 365 items to PST/EML/EMLx/MSG and MBOX");
		lblExportFormats.setForeground(new Color(0, 0, 128));
		lblExportFormats.setFont(new Font("Lucida Grande", Font.PLAIN, 12));
		lblExportFormats.setBounds(364, 34, 357, 16);
		frame.getContentPane().add(lblExportFormats);
		
		ButtonGroup formatGroup = new ButtonGroup();
		
		
		
		JPanel authenticationPanel = new JPanel();
		authenticationPanel.setForeground(new Color(0, 0, 128));
		authenticationPanel.setBorder(
				new TitledBorder(null, "Office 365 Authentication", TitledBorder.LEADING, TitledBorder.TOP, null, null)
			);
		authenticationPanel.setBounds(4, 54, 717, 148);
		frame.getContentPane().add(authenticationPanel);
		authenticationPanel.setLayout(null);
		
		Panel credentialsPanel = new Panel();
		credentialsPanel.setBounds(6, 18, 701, 120);
		authenticationPanel.add(credentialsPanel);
		credentialsPanel.setBackground(UIManager.getColor("ToolBar.background"));
		credentialsPanel.setLayout(null);
		
		JLabel lblUserName = new JLabel("User Name");
		lblUserName.setForeground(new Color(0, 0, 128));
		lblUserName.setBounds(15, 11, 77, 16);
		credentialsPanel.add(lblUserName);
		
		userNameField = new JTextField();
		userNameField.setColumns(10);
		userNameField.setBounds(104, 6, 214, 26);
		credentialsPanel.add(userNameField);
		
		JLabel lblPassword = new JLabel("Password");
		lblPassword.setForeground(new Color(0, 0, 128));
		lblPassword.setBounds(335, 11, 77, 16);
		credentialsPanel.add(lblPassword);
		
		passwordField = new JPasswordField();
		passwordField.setBounds(416, 6, 214, 26);
		credentialsPanel.add(passwordField);
		
		statusLabel = new JLabel("Authentication Required");
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setForeground(UIManager.getColor("Desktop.background"));
		statusLabel.setBounds(6, 92, 689, 16);
		credentialsPanel.add(statusLabel);
		
		JButton btnAuthenticate = new JButton("Authenticate User");
		btnAuthenticate.setForeground(new Color(0, 0, 128));
		btnAuthenticate.addActionListener(
			new AuthenticateListener(this, folderBox)
		);
		btnAuthenticate.setBounds(261, 54, 173, 29);
		credentialsPanel.add(btnAuthenticate);
		

		
		icon = new ImageIcon(getClass().getResource("/resources/1.png"));
		JLabel lblIcon1 = new JLabel(icon);
		lblIcon1.setBounds(222, 53, 37, 32);
		credentialsPanel.add(lblIcon1);
		
		
		formatPanel.setBounds(9, 239, 711, 98);
		frame.getContentPane().add(formatPanel);
		formatPanel.setBorder(
			new TitledBorder(null, "Select the output format", TitledBorder.LEADING, TitledBorder.TOP, null, null)
		);
		formatPanel.setLayout(null);
		
		pstButton = new JRadioButton("PST");
		pstButton.addActionListener(
			new ResetOutputListener(this)
		);
		// PST is the format that starts selected; the ButtonGroup below keeps exactly one format
		// chosen at a time.
		pstButton.setSelected(true);
		pstButton.setBounds(67, 37, 71, 23);
		formatPanel.add(pstButton);
		
		emlButton = new JRadioButton("EML");
		emlButton.addActionListener(
				new EmlResetOutputListener(this)
			);
		emlButton.setBounds(150, 37, 71, 23);
		formatPanel.add(emlButton);
		
		emlxButton = new JRadioButton("EMLx");
		emlxButton.addActionListener(
				new EmlxResetOutputListener(this)
			);
		emlxButton.setBounds(233, 37, 71, 23);
		formatPanel.add(emlxButton);
		
		mboxButton = new JRadioButton("MBOX");
		// An ItemListener fires only when MBOX is selected or deselected, not on rollover.
		mboxButton.addItemListener(
				new FormatChangeListener(this)
			);
		mboxButton.setBounds(399, 37, 71, 23);
		formatPanel.add(mboxButton);
		
		msgButton = new JRadioButton("MSG");
		msgButton.addActionListener(
				new ClearDestinationListener(this)
			);
		// MSG is created after MBOX but placed at x 316, so on screen the order is PST, EML, EMLx,
		// MSG, MBOX.
		msgButton.setBounds(316, 37, 71, 23);
		formatPanel.add(msgButton);
		
		formatGroup.add(pstButton);
		formatGroup.add(emlButton);
		formatGroup.add(emlxButton);
		formatGroup.add(mboxButton);
		formatGroup.add(msgButton);
		
		
		JPanel mboxTypePanel = new JPanel();
		mboxTypePanel.setBorder(
			new TitledBorder(null, "MBox Type", TitledBorder.LEADING, TitledBorder.TOP, null, null)
		);
		// The MBOX type panel and both of its buttons start disabled, since they only apply once
		// MBOX is the format.
		mboxTypePanel.setEnabled(false);
		mboxTypePanel.setBounds(476, 12, 229, 80);
		formatPanel.add(mboxTypePanel);
		mboxTypePanel.setLayout(null);
		
		ButtonGroup mboxTypeGroup = new ButtonGroup();
		
		multipleMboxButton = new JRadioButton("Multiple MBox for each folder");
		multipleMboxButton.addActionListener(
			new MultiMboxListener(this)
		);
		multipleMboxButton.setFont(new Font("Lucida Grande", Font.PLAIN, 12));
		multipleMboxButton.setEnabled(false);
		// Multiple MBox per folder is the default MBOX mode; the two modes share their own
		// ButtonGroup, separate from the format group.
		multipleMboxButton.setSelected(true);
		multipleMboxButton.setBounds(5, 18, 202, 23);
		mboxTypePanel.add(multipleMboxButton);
		
		singleMboxButton = new JRadioButton("Single MBox File");
		singleMboxButton.addActionListener(
			new SingleMboxListener(this)
		);
		singleMboxButton.setFont(new Font("Lucida Grande", Font.PLAIN, 12));
		singleMboxButton.setEnabled(false);
		singleMboxButton.setBounds(6, 44, 186, 23);
		mboxTypePanel.add(singleMboxButton);
		mboxTypeGroup.add(multipleMboxButton);
		mboxTypeGroup.add(singleMboxButton);
		
		icon = new ImageIcon(getClass().getResource("/resources/3.png"));
		JLabel lblIcon3 = new JLabel(icon);
		lblIcon3.setBounds(19, 36, 37, 32);
		formatPanel.add(lblIcon3);
		

		
		JPanel destinationPanel = new JPanel();
		destinationPanel.setLayout(null);
		destinationPanel.setBorder(null);
		destinationPanel.setBounds(14, 347, 700, 43);
		frame.getContentPane().add(destinationPanel);
		

		
		icon = new ImageIcon(getClass().getResource("/resources/4.png"));
		JLabel lblIcon4 = new JLabel(icon);
		lblIcon4.setBounds(17, 6, 37, 32);
		destinationPanel.add(lblIcon4);
		

		
		JLabel lblChoosePath = new JLabel("Choose Destination path");
		lblChoosePath.setBounds(58, 14, 171, 16);
		destinationPanel.add(lblChoosePath);
		
		destinationField = new JTextField();
		destinationField.setColumns(10);
		destinationField.setBounds(217, 9, 358, 26);
		destinationPanel.add(destinationField);
		
		JButton btnBrowse = new JButton((Icon) null);
		btnBrowse.addActionListener(
			new BrowseDestinationListener(this)
		);
		btnBrowse.setText("Browse");
		btnBrowse.setBounds(578, 6, 117, 29);
		destinationPanel.add(btnBrowse);
		
		outputInfoLabel = new JLabel("<html>Select the output location. File Name will be auto generated.</html>");
		outputInfoLabel.setFont(new Font("Lucida Grande", Font.PLAIN, 12));
		outputInfoLabel.setForeground(UIManager.getColor("Desktop.background"));
		outputInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		outputInfoLabel.setBounds(57, 402, 600, 27);
		frame.getContentPane().add(outputInfoLabel);
		

		
		icon = new ImageIcon(getClass().getResource("/resources/2.png"));
		JLabel lblIcon2 = new JLabel(icon);
		lblIcon2.setBounds(28, 206, 37, 32);
		frame.getContentPane().add(lblIcon2);
		
		
		icon = new ImageIcon(getClass().getResource("/resources/5.png"));
		JLabel lblIcon5 = new JLabel(icon);
		lblIcon5.setBounds(222, 512, 37, 32);
		frame.getContentPane().add(lblIcon5);
		
		icon = new ImageIcon(getClass().getResource("/resources/buy.png"));
		JButton btnBuyNow = new JButton(icon);
		btnBuyNow.addActionListener(
				new BuyLinkListener(this)
			);
		btnBuyNow.setText("Buy Now");
		btnBuyNow.setBounds(466, 504, 117, 43);
		frame.getContentPane().add(btnBuyNow);
		
		
	}

	/**
	 * Reads the encrypted license resource, runs it through xorDecrypt and hands the resulting
	 * bytes to the library's License. A valid license prints a message; an invalid one, or any
	 * exception along the way such as a missing resource, simply returns without reporting
	 * anything.
	 */
	private void checkLicense(){
		try{
			byte[] encryptedContent = IOUtils.toByteArray(getClass().getResourceAsStream("/resources/EncryptedLicense.txt"));
			final String s = "3@8";
			byte[] licenseContent = xorDecrypt(encryptedContent,s.getBytes());
			InputStream licenseStream=new ByteArrayInputStream(licenseContent);
			License license = new License();
			license.setLicense(licenseStream);
			if(license.isLicensed()){
				System.out.println("Licence is valid");
				return;
			}
			else{
				return;
			}
			
		}
		catch(Exception e){
			return;
		}
	}

	// After a successful authentication the window is ready to export.
	final void loadConversionFormats(boolean enabled) {
		// The enabled flag is stored as the authenticated state; no controls are changed here.
		authenticated = enabled;
	}

	/**
	 * Recursive depth-first walk: for each folder the server lists under folderName, it records
	 * the name if not yet seen, shows it in the status label, then descends into it by name.
	 * Recursion depth equals folder nesting depth, and the linear contains check costs one scan of
	 * folderNames per folder found.
	 */
	final void loadFolders(String folderName) {
		for (final ImapFolderInfo subFolder : imapClient.listFolders(folderName, true)) {
			if (!folderNames.contains(subFolder.getName())) {
				folderNames.add(subFolder.getName());
			}
			statusLabel.setText("Successfully Authenticated...Retrieving Folder information...Please wait... ["+ subFolder.getName()+"]");
			loadFolders(subFolder.getName());
		}
	}

	/**
	 * Keeps only ASCII letters, digits, slash, underscore and space. For example
	 * "Inbox/Sent-Items!" becomes "Inbox/SentItems". A null path throws NullPointerException,
	 * which is caught and turned into "".
	 */
	static String sanitizePath(String path) {
		try {
			return path.replaceAll("[^a-zA-Z0-9/_ ]", "");
		} catch (final Exception ex) {
			return "";
		}
	}
	
	/**
	 * Like sanitizePath but also drops slash and underscore, so "My_Folder/2" becomes "MyFolder2";
	 * null input likewise yields "".
	 */
	static String sanitizeName(String path) {
		try {
			return path.replaceAll("[^a-zA-Z0-9 ]", "");
		} catch (final Exception ex) {
			return "";
		}
	}
	
	/**
	 * Requires a key of at least three bytes, or it throws ArrayIndexOutOfBoundsException; extra
	 * key bytes are ignored. The output has the same length as the input, and an empty input gives
	 * an empty array.
	 */
	private static byte[] xorDecrypt(byte[] bytes, byte[] key) {
        byte[] outputBytes = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {

            // Every byte is XORed with the same value built from the first three key bytes, so
            // applying the method twice with the same key returns the original bytes.
            outputBytes[i] = (byte)(bytes[i] ^ key[0] ^ key[1] ^ key[2]);
        }

        return outputBytes;
    }
	
}
