/*
 * An action listener whose handler does nothing; it only keeps the demo reference given at
 * construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmptyActionListener implements ActionListener {

	private MainOffice365Demo demo = null;

	EmptyActionListener(MainOffice365Demo demo) {
		this.demo = demo;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// do nothing here
	}
}
