/*
 * Starts sign-in work off the event thread when its button fires: each action builds a new
 * AuthenticateThread that shares this listener's demo reference and the folder combo box.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class AuthenticateListener implements ActionListener {

	/**
	 * Package-visible so AuthenticateThread can reach the shared demo state through this listener.
	 */
	MainOffice365Demo demo = null;
	private final JComboBox folderBox;

	// constructor
	AuthenticateListener(MainOffice365Demo demo, JComboBox folderBox) {
		this.demo = demo;
		this.folderBox = folderBox;
	}

	// authenticates on a background thread
	@Override
	public final void actionPerformed(ActionEvent event) {
		Thread process = new AuthenticateThread(this, folderBox);
		process.start();
	}
}
