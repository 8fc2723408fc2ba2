/*
 * Performs the same reset as for multiple MBox, so Browse must run again to build the single .mbox
 * file name.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SingleMboxListener implements ActionListener {
private MainOffice365Demo demo;
SingleMboxListener(MainOffice365Demo ref) {
	demo = ref;
}
public final void actionPerformed(ActionEvent e) {
		demo.outputInfoLabel.setText(
			"<html>Select the output location. "
				+ "File Name will be auto generated.</html>"
		);
	demo.destinationField.setText("");
	}
}
