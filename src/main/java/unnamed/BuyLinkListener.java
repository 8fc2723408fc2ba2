/*
 * Opens a fixed purchase web page in the system's default browser when its button fires. The link
 * is turned into a URI for Desktop.browse; each of the three failures is only printed, so the
 * click then shows nothing.
 */
package unnamed;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

final class BuyLinkListener implements ActionListener {

	private MainOffice365Demo demo = null;

	BuyLinkListener(MainOffice365Demo demo) {
		this.demo = demo;
	}

	// opens the purchase page in the default browser
	@Override
	public final void actionPerformed(ActionEvent event) {
		try {
			Desktop.getDesktop().browse(new URL("https://www.shop.example/office365-backup-for-mac/buy/").toURI());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
}
