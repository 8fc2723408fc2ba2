/*
 * Connects to the mail server over IMAP with the typed user name and password, then fills the
 * shared folder-name list and the folder combo box from the server's folder listing. The client it
 * creates is stored on the demo object, where later exports reuse it. The status label tracks each
 * stage, turning green on success and red when any step throws.
 */
package unnamed;

import com.aspose.email.ImapClient;
import com.aspose.email.ImapFolderInfo;
import com.aspose.email.ImapFolderInfoCollection;

import java.awt.Color;

import javax.swing.JComboBox;

final class AuthenticateThread extends Thread {

	private AuthenticateListener listener;
	private final JComboBox folderBox;

	// constructor
	AuthenticateThread(AuthenticateListener listener, JComboBox folderBox) {
		this.listener = listener;
		this.folderBox = folderBox;
	}

	@Override
	public final void run() {
		try {
			listener.demo.statusLabel.setText("Authenticating...Please wait... ");

			// get credentials
			String userName = listener.demo.userNameField.getText();
			String password = new String(listener.demo.passwordField.getPassword());

			// establish connection with office365 IMAP client

			listener.demo.imapClient = new ImapClient(
					"outlook.office365.com", 993, userName, password, 256);

			ImapFolderInfoCollection coll = listener.demo.imapClient.listFolders(true);

			listener.demo.statusLabel
			.setText("Successfully Authenticated...Retrieving Folder information...Please wait... ");

			folderBox.removeAllItems();

			// The first entry is 'All Folders'; StartExportListener matches this exact text to
			// queue every stored folder name.
			folderBox.addItem("All Folders");

			// Cleared so a repeated sign-in does not pile up duplicate names.
			listener.demo.folderNames.clear();
			String name;

			for (ImapFolderInfo imapFolderInfo : coll) {

				name = imapFolderInfo.getName();

				listener.demo.folderNames.add(name);

				listener.demo.statusLabel
				.setText("Successfully Authenticated...Retrieving Folder information...Please wait... ["
						+ name + "]");

				listener.demo.loadFolders(name);
			}

			// The combo box is filled only after the loop, in the same order as folderNames.
			for (String fol : listener.demo.folderNames) {
				folderBox.addItem(fol);
			}

			listener.demo.statusLabel.setText("Successfully Authenticated");
			listener.demo.loadConversionFormats(true);
			listener.demo.statusLabel.setForeground(new Color(34, 139, 34));

		} catch (Exception ex) {
			ex.printStackTrace();
			listener.demo.statusLabel.setText("Authentication Failed.");
			listener.demo.statusLabel.setForeground(Color.RED);

		}
	}

}
