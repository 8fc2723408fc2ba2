/*
 * Runs on the event thread: builds the window, shows it, then locks its size.
 */
package unnamed;

final class MainWindowLauncher implements Runnable {
	public final void run() {
		try
		{
			MainOffice365Demo window = new MainOffice365Demo();
			window.frame.setVisible(true);
			window.frame.setResizable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
