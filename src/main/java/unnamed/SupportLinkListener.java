/*
 * Opens a fixed support web page in the default browser when its button fires; an I/O or URI error
 * is only printed, so the click then shows nothing.
 */
package unnamed;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

final class SupportLinkListener implements ActionListener {

	private MainOffice365Demo demo = null;

	SupportLinkListener(MainOffice365Demo demo) {
		this.demo = demo;
	}

	// opens the support page in the default browser
	@Override
	public final void actionPerformed(ActionEvent event) {
		try {
			Desktop.getDesktop().browse(new URL("https://www.shop.example/support/").toURI());
		} catch (IOException | URISyntaxException e) {
			e.printStackTrace();
		}
	}
}
