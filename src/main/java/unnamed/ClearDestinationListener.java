/*
 * Resets outputInfoLabel to its first hint and empties destinationField when MSG is chosen;
 * outputFile and outputDirectory keep their old values.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearDestinationListener implements ActionListener {
private MainOffice365Demo demo;

ClearDestinationListener(MainOffice365Demo ref) {
	demo = ref;
}


public final void actionPerformed(ActionEvent arg0) {
	demo.outputInfoLabel.setText(
			"<html>Select the output location. " + "File Name will be auto generated.</html>"

		);
demo.destinationField.setText("");
}
}
