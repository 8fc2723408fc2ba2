/*
 * Lets the user pick an output directory with a save dialog, stores it in the window's fields, and
 * derives the output target from the selected format. The result is shown in outputInfoLabel.
 */
package unnamed;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

final class BrowseDestinationListener implements ActionListener {

private MainOffice365Demo demo;

BrowseDestinationListener(MainOffice365Demo ref) {
	demo = ref;
}

public final void actionPerformed(ActionEvent arg0) {
	try {
		FileDialog chooser = new FileDialog(demo.frame,"Select Output Location",FileDialog.SAVE);
		// setVisible blocks until the modal dialog closes, so getDirectory below reads the user's
		// choice.
		chooser.setVisible(true);
		// no directory when the dialog was cancelled
		if (chooser.getDirectory() == null || chooser.getDirectory().isEmpty())
			return;
		demo.outputDirectory =
				chooser.getDirectory();
		demo.destinationField.setText(
			chooser.getDirectory()
		);
		
		Date date= new Date();
        // Output names are stamped with day, month, two-digit year, hour and minute.
        SimpleDateFormat formatter = new SimpleDateFormat("dd_MM_yy_HH_mm");
        String strDate = formatter.format(date);
		
		if (demo.mboxButton.isSelected()&&demo.singleMboxButton.isSelected()) {
				demo.outputFile =
						demo.outputDirectory +"/single_"+ strDate + ".mbox";
		} else {
			if(demo.pstButton.isSelected()){
				demo.outputFile =
			              chooser.getDirectory()+"/office365_To_pst_" + strDate  +".pst";
			}
			else{
				demo.outputFile = demo.outputDirectory;
			}
		}
		// getDirectory usually ends with a separator, so joining "dir/" with "/single_..." gives a
		// doubled slash, which this collapses.
		demo.outputFile = demo.outputFile.replace("//", "/");
		demo.outputInfoLabel.setText(
				"<html>Output File(s) will be generated here:- <br />"
					+ demo.outputFile +
				"</html>"
		);
	} catch (Exception ex) {
	}
}

}
