/*
 * Clears the chosen destination for the EMLX choice: the info label returns to its prompt, and the
 * emptied destination field blocks exports until a new location is picked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmlxResetOutputListener implements ActionListener {
	private MainOffice365Demo demo = null;

	// constructor
	EmlxResetOutputListener(MainOffice365Demo demo) {
		this.demo = demo;
	}

	// clears the chosen output location
	@Override
	public final void actionPerformed(ActionEvent event) {
		demo.outputInfoLabel.setText("<html>Select the output location. File Name will be auto generated.</html>");
		demo.destinationField.setText("");
	}
}
