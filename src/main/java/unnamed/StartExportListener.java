/*
 * Validates and prepares an export on click, then hands the work to an ExportThread. It checks
 * authentication and the destination, records the format, mbox mode and folder list on the shared
 * MainOffice365Demo, and opens the outputs that span all folders before starting the thread.
 */
package unnamed;

import com.aspose.email.MboxrdStorageWriter;
import com.aspose.email.PersonalStorage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

final class StartExportListener implements ActionListener {

	/**
	 * Package-private because ExportThread reads the demo through this listener.
	 */
	MainOffice365Demo demo = null;
	private final JComboBox folderBox;

	// constructor
	StartExportListener(MainOffice365Demo demo, JComboBox folderBox) {
		this.demo = demo;
		this.folderBox = folderBox;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		
			boolean authenticated = false;
		
			try {
				authenticated = demo.authenticated;
			
				if (!authenticated) {
					JOptionPane.showMessageDialog(null,
							"Please authenticate your account to continue...");
					return;
				}
			} catch (Exception e) {
			}

			// An empty destination, as left by the reset listeners, stops the export here.
			if (demo.destinationField.getText().equals("")) {
				JOptionPane
						.showMessageDialog(null,
								"Please select output location to continue...");
				return;
			}

			demo.messageLabel.setText("Processing...please wait...");

			// Cleared so a second run does not repeat the folders of the first.
			demo.pendingFolders.clear();

			try {
				MainOffice365Demo.pendingCount = demo.pendingFolders.size();
			} catch (Exception e) {
			}
			
			// If no format button is selected, exportFormat keeps its previous value.
			if (demo.pstButton.isSelected()) {
				demo.exportFormat = "pst";
			} else if (demo.emlButton.isSelected()) {
				demo.exportFormat = "eml";
			} else if (demo.emlxButton.isSelected()) {
				demo.exportFormat = "emlx";
			} else if (demo.msgButton.isSelected()) {
				demo.exportFormat = "msg";
			} else if (demo.mboxButton.isSelected()) {
				demo.exportFormat = "mbox";
			}

			if (demo.multipleMboxButton.isSelected()) {
				demo.mboxType = "multiple";
			} else {
				demo.mboxType = "single";
			}

			// All Folders queues every name in folderNames; any other item queues just that
			// folder.
			if (folderBox.getSelectedItem().toString()
					.equalsIgnoreCase("All Folders")) {
				demo.pendingFolders.addAll(demo.folderNames);
			} else {
				demo.pendingFolders.add(folderBox.getSelectedItem().toString());
			}

			if (demo.exportFormat == "pst") {
				// These outputs are opened before the thread starts, so a failed mbox stream ends
				// the export with Backup Failed and no thread runs.
				demo.storage = PersonalStorage.create(demo.outputFile, 0);
			} else if (demo.exportFormat.equalsIgnoreCase("mbox") && demo.mboxType.equalsIgnoreCase("single")) {
				FileOutputStream fileOutputStream;
				try {
					fileOutputStream = new FileOutputStream(demo.outputFile);
					demo.mboxWriter = new MboxrdStorageWriter(fileOutputStream, false);					
				} catch (FileNotFoundException e) {					
					e.printStackTrace();
					demo.messageLabel.setText("Backup Failed.");
					return;
				}
			}
			
			// The thread reads every setting made above; starting it last lets this handler return
			// while messages are exported.
			Thread process = new ExportThread(this);

			process.start();
	}
}
