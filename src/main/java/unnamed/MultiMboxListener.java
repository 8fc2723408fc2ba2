/*
 * Restores the first output hint and empties destinationField when multiple MBox is chosen;
 * outputFile keeps its old value until Browse runs again.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MultiMboxListener implements ActionListener {
private MainOffice365Demo demo;
MultiMboxListener(MainOffice365Demo ref) {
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
