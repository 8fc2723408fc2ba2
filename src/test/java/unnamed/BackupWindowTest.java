/*
 * Drives the MainOffice365Demo window end to end as a user would, against a GreenMail IMAPS server
 * that a class-wide setup fills with fourteen messages in three folders. Window actions run on the
 * event dispatch thread through onEdt, while await polls from the test thread until the expected
 * text, dialog or file appears. find and collect search a component tree by type. browse and
 * backup chain these steps: choose a format, answer the file dialog, press Backup Now and close
 * the trial dialog. Windows are disposed after every test, but all tests share the server and its
 * mailbox.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.imap.ImapHostManager;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.Flags;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.poi.hsmf.MAPIMessage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the window as a user does, against GreenMail playing the Office 365 IMAP server on
 * 127.0.0.1:993 (reached through the hosts file and trust store that the build passes).
 */
class BackupWindowTest {

	/**
	 * withPerMethodLifecycle(false) keeps one server for the whole class, so the messages added
	 * once in fillMailbox are there for every test; imaps means TLS from the first byte.
	 */
	@RegisterExtension
	static final GreenMailExtension server = new GreenMailExtension(new ServerSetup(993, "127.0.0.1", "imaps"))
			.withConfiguration(GreenMailConfiguration.aConfig().withUser("alice@example.com", "alice@example.com", "secret"))
			.withPerMethodLifecycle(false);

	/**
	 * JUnit injects a fresh directory into this instance field for each test, so backups of
	 * different tests never meet.
	 */
	@TempDir
	Path out;

	/**
	 * Set by openWindow; tests read and drive its package-visible fields directly.
	 */
	private MainOffice365Demo demo;

	@BeforeAll
	static void fillMailbox() throws Exception {
		GreenMailUser alice = server.getUserManager().getUser("alice@example.com");
		ImapHostManager folders = server.getManagers().getImapHostManager();
		// Twelve inbox messages, two more than the ten-per-folder trial limit, so notes 11 and 12
		// must be left out of every backup. Each body has a line starting with "From " and one
		// starting with ">From" to exercise mbox quoting.
		for (int n = 1; n <= 12; n++) {
			append(folders.getInbox(alice), "alice@example.com", "Inbox note " + n, "Hello " + n + "\r\nFrom here on, plans.\r\n>From quoted");
		}
		append(folders.createMailbox(alice, "INBOX.Reports"), "alice@example.com", "Q4/2026 report", "Numbers");
		// A folder name with a slash and a To header with a display name and two addresses, both
		// of which the msg check expects.
		append(folders.createMailbox(alice, "Projects/2026"), "Alice <alice@example.com>, carol@example.com", "Kickoff", "Agenda");
	}

	private static void append(MailFolder folder, String to, String subject, String body) {
		// A fixed Date header lets the mbox separator line be matched exactly.
		folder.appendMessage(GreenMailUtil.newMimeMessage("From: Bob Sender <bob@example.com>\r\nTo: " + to + "\r\nSubject: "
				+ subject + "\r\nDate: Mon, 14 Dec 2026 10:00:00 +0000\r\nContent-Type: text/plain\r\n\r\n" + body + "\r\n"),
				new Flags(), new Date());
	}

	@AfterEach
	void closeWindows() throws Exception {
		// Disposes every window, dialogs left by a failed test included, so the next test's
		// searches of Window.getWindows find no stale ones.
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
			return null;
		});
	}

	@Test
	void startOpensTheTrialWindowWithEveryControl() throws Exception {
		// main returns no window, so the frame is found among all frames by its title.
		MainOffice365Demo.main(new String[0]);
		JFrame frame = (JFrame) await(() -> {
			for (Frame each : Frame.getFrames()) {
				if (each.isShowing() && each.getTitle().equals("Examplesoft Office 365 Backup - Trial Version")) {
					return each;
				}
			}
			return null;
		});
		assertFalse(frame.isResizable());
		for (String control : new String[] {"Authenticate User", "PST", "EML", "EMLx", "MSG", "MBOX",
				"Multiple MBox for each folder", "Single MBox File", "Browse", "Backup Now", "Support", "Buy Now"}) {
			find(frame, AbstractButton.class, button -> control.equals(button.getText()));
		}
		find(frame, JComboBox.class, box -> true);
	}

	@Test
	void authenticateListsEachFolderOnceOrFailsInRed() throws Exception {
		openWindow();
		assertEquals("Authentication Failed.", authenticate("wrong"));
		// An empty password fails the same way as a wrong one.
		assertEquals("Authentication Failed.", authenticate(""));

		List<String> expected = List.of("All Folders", "INBOX", "INBOX.Reports", "Projects/2026");
		assertEquals("Successfully Authenticated", authenticate("secret"));
		assertEquals(expected, folderBoxItems());
		// A second successful authentication gives the same list, so folders are not appended
		// again; the list is "All Folders" followed by every full name, subfolders included.
		assertEquals("Successfully Authenticated", authenticate("secret"));
		assertEquals(expected, folderBoxItems());
	}

	@Test
	void formatChangesClearTheDestinationButHoveringDoesNot() throws Exception {
		openWindow();
		onEdt(() -> {
			demo.destinationField.setText("/chosen");
			// Turning rollover on and off is how hovering reaches the button model; it must not
			// clear the destination as a click does.
			demo.mboxButton.getModel().setRollover(true);
			demo.mboxButton.getModel().setRollover(false);
			return null;
		});
		assertEquals("/chosen", demo.destinationField.getText());

		// Each format click clears the destination, and the two mbox modes are enabled exactly
		// when mbox is selected.
		for (AbstractButton format : new AbstractButton[] {demo.mboxButton, demo.singleMboxButton, demo.multipleMboxButton,
				demo.emlButton, demo.emlxButton, demo.msgButton, demo.pstButton}) {
			onEdt(() -> {
				demo.destinationField.setText("/chosen");
				format.doClick();
				return null;
			});
			assertEquals("", demo.destinationField.getText(), format.getText());
			boolean mbox = demo.mboxButton.isSelected();
			assertEquals(mbox, demo.singleMboxButton.isEnabled());
			assertEquals(mbox, demo.multipleMboxButton.isEnabled());
		}
	}

	@Test
	void browseSetsTheDestinationAndNamesTheOutput() throws Exception {
		openWindow();
		Path chosen = browse(demo.pstButton, "pst");
		// The chosen directory becomes the destination with a trailing slash; the file name typed
		// in the dialog is dropped.
		assertEquals(chosen + "/", demo.destinationField.getText());
		// The name carries five two-digit fields joined by underscores, then the format's
		// extension.
		assertTrue(demo.outputFile.matches(chosen + "/office365_To_pst_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.pst"), demo.outputFile);

		onEdt(() -> {
			demo.mboxButton.doClick();
			demo.singleMboxButton.doClick();
			return null;
		});
		// A null format keeps mbox in single mode, whose name is "single_" followed by 14 digits
		// or underscores.
		browse(null, "pst");
		assertTrue(demo.outputFile.matches(chosen + "/single_[\\d_]{14}\\.mbox"), demo.outputFile);

		browse(demo.emlButton, "pst");
		// For eml the output is just the directory, since each message gets its own file.
		assertEquals(chosen + "/", demo.outputFile);
	}

	@Test
	void backupNowSavesTenMessagesAFolderInEachFormat() throws Exception {
		openWindow();
		// Authentication is checked before the output location, so both prompts are seen in this
		// order.
		assertEquals("Please authenticate your account to continue...", clickForDialog("Backup Now"));
		authenticate("secret");
		assertEquals("Please select output location to continue...", clickForDialog("Backup Now"));

		// The pst backup writes one file holding an outline: each folder path, then its subjects
		// indented four spaces. Index 0 is "/INBOX", 1 to 10 are notes 1 to 10, and index 11
		// already starts the next folder, so the inbox held exactly ten. "/Projects" gets its own
		// line because the slash in the IMAP name makes a parent folder.
		List<String> outline = Files.readAllLines(backup(demo.pstButton, "pst").toFile().listFiles()[0].toPath());
		assertEquals("/INBOX", outline.get(0));
		assertEquals("    Inbox note 10", outline.get(10));
		assertEquals(List.of("/INBOX.Reports", "    Q4/2026 report", "/Projects", "/Projects/2026", "    Kickoff"),
				outline.subList(11, outline.size()));

		Path eml = backup(demo.emlButton, "eml");
		assertEquals(10, eml.resolve("INBOX").toFile().list().length);
		// File names drop the dot and slash from folder and subject and add a running count across
		// folders: ten inbox messages, then 11 here and 12 for Kickoff.
		assertTrue(new String(Files.readAllBytes(eml.resolve("INBOXReports/Q42026 report_11.eml"))).contains("\r\n\r\nNumbers"));

		byte[] emlx = Files.readAllBytes(backup(demo.emlxButton, "emlx").resolve("Projects/2026/Kickoff_12.emlx"));
		String emlxText = new String(emlx, StandardCharsets.UTF_8);
		// An emlx file starts with the message length on its own line, then the message, then a
		// plist. The length is used as a character count, which holds because every message here
		// is ASCII.
		int length = Integer.parseInt(emlxText.substring(0, emlxText.indexOf('\n')));
		String message = emlxText.substring(emlxText.indexOf('\n') + 1);
		assertTrue(message.substring(0, length).endsWith("Agenda\r\n"));
		assertTrue(message.substring(length).trim().endsWith("</plist>"));

		// Apache POI reads the msg file back; the recipients come joined by "; ".
		MAPIMessage msg = new MAPIMessage(backup(demo.msgButton, "msg").resolve("Projects/2026/Kickoff_12.msg").toFile());
		assertEquals("Kickoff", msg.getSubject());
		assertEquals("Bob Sender", msg.getDisplayFrom());
		assertEquals("alice@example.com; carol@example.com", msg.getRecipientEmailAddress());
		assertEquals("Agenda", msg.getTextBody().trim());

		// a folder whose file can't be opened is skipped; the next folders still get theirs
		Files.createDirectories(out.resolve("blocked/INBOX_1.mbox"));
		// mbox files are named after the folder with punctuation removed, then an underscore and
		// the folder's position, counting from 1.
		assertTrue(backup(demo.mboxButton, "blocked").resolve("INBOXReports_2.mbox").toFile().isFile());
		// A null format keeps the mbox format picked just before, in multiple mode.
		Path multiple = backup(null, "multiple");
		assertTrue(multiple.resolve("INBOX_1.mbox").toFile().isFile());
		assertTrue(multiple.resolve("INBOXReports_2.mbox").toFile().isFile());
		String projects = Files.readString(multiple.resolve("Projects/2026_3.mbox"));
		// Each message starts with a "From " line of sender address and asctime-style date; lines
		// end in LF, and the message ends with a blank line.
		assertTrue(projects.matches("From bob@example.com Mon Dec 14 10:00:00 2026\n(.*\n)+Agenda\n\n"), projects);

		onEdt(() -> {
			demo.singleMboxButton.doClick();
			return null;
		});
		String single = Files.readString(backup(null, "single").toFile().listFiles()[0].toPath());
		// Twelve pieces: the first message opens the file with no newline before its separator,
		// and eleven more follow, ten inbox plus one from each other folder.
		assertEquals(12, single.split("\nFrom bob@example.com ").length);
		// CRLF becomes LF, "From " at a line start becomes ">From" and ">From" becomes ">>From".
		assertTrue(single.contains("\nHello 1\n>From here on, plans.\n>>From quoted\n\nFrom bob@example.com"));
		assertFalse(single.contains("Inbox note 11"));
		// a single mbox that can't be opened stops the backup before it starts
		Files.delete(browse(null, "gone"));
		onEdt(() -> {
			// Clicked directly rather than through clickForDialog, because this failure is shown
			// in the label, not in a dialog.
			find(demo.frame, AbstractButton.class, button -> "Backup Now".equals(button.getText())).doClick();
			return null;
		});
		assertEquals("Backup Failed.", demo.messageLabel.getText());
	}

	@Test
	void supportAndBuyNowOpenTheirPagesInTheBrowser() throws Exception {
		// A browser for this session: a desktop entry that notes each address it is asked to open.
		Path data = Path.of(System.getenv("XDG_DATA_HOME"));
		Path opened = data.resolve("opened.txt");
		Files.createDirectories(data.resolve("applications"));
		Files.writeString(data.resolve("applications/notebrowser.desktop"), "[Desktop Entry]\nType=Application\nName=Note\n"
				+ "Exec=sh -c 'echo \"$1\" >> " + opened + "' sh %u\nMimeType=x-scheme-handler/https;\n");
		Files.writeString(data.resolve("applications/mimeapps.list"), "[Default Applications]\nx-scheme-handler/https=notebrowser.desktop\n");
		// Removes any file from an earlier run, so two lines can only come from these two clicks.
		Files.deleteIfExists(opened);
		openWindow();
		onEdt(() -> {
			find(demo.frame, AbstractButton.class, button -> "Support".equals(button.getText())).doClick();
			find(demo.frame, AbstractButton.class, button -> "Buy Now".equals(button.getText())).doClick();
			return null;
		});
		List<String> pages = await(() -> opened.toFile().exists() && Files.readAllLines(opened).size() == 2 ? Files.readAllLines(opened) : null);
		assertTrue(pages.contains("https://www.shop.example/support/"));
		assertTrue(pages.contains("https://www.shop.example/office365-backup-for-mac/buy/"));
	}

	private void openWindow() throws Exception {
		// Built and shown on the event dispatch thread, as Swing requires.
		demo = onEdt(() -> {
			MainOffice365Demo window = new MainOffice365Demo();
			window.frame.setVisible(true);
			return window;
		});
	}

	private String authenticate(String password) throws Exception {
		onEdt(() -> {
			demo.userNameField.setText("alice@example.com");
			demo.passwordField.setText(password);
			// Clearing the status first stops await from accepting the previous call's text.
			// Success is then known by the text together with its green colour, failure by the
			// red.
			demo.statusLabel.setText("");
			find(demo.frame, AbstractButton.class, button -> "Authenticate User".equals(button.getText())).doClick();
			return null;
		});
		// done once the label has its last text and colour
		return await(() -> {
			String status = demo.statusLabel.getText();
			Color color = demo.statusLabel.getForeground();
			return status.equals("Authentication Failed.") && color.equals(Color.RED)
					|| status.equals("Successfully Authenticated") && color.equals(new Color(34, 139, 34)) ? status : null;
		});
	}

	private List<String> folderBoxItems() throws Exception {
		return onEdt(() -> {
			// The frame has one combo box, the folder list, so the first found is it.
			JComboBox<?> box = find(demo.frame, JComboBox.class, each -> true);
			List<String> items = new ArrayList<>();
			for (int n = 0; n < box.getItemCount(); n++) {
				items.add(box.getItemAt(n).toString());
			}
			return items;
		});
	}

	/**
	 * Picks the format (unless null), then Browse, and chooses a new folder under the temporary one in
	 * the file dialog, as a user types a path into it and presses Save.
	 */
	private Path browse(AbstractButton format, String folder) throws Exception {
		Path chosen = out.resolve(folder);
		Files.createDirectories(chosen);
		// invokeLater instead of onEdt: the file dialog is modal, so invokeAndWait would not
		// return until it closed.
		SwingUtilities.invokeLater(() -> {
			if (format != null) {
				format.doClick();
			}
			find(demo.frame, AbstractButton.class, button -> "Browse".equals(button.getText())).doClick();
		});
		List<TextField> fields = new ArrayList<>();
		// Text fields are collected afresh on each try, since the dialog may still be filling in;
		// the result is its Save button, or null to keep polling.
		Button save = await(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof FileDialog && window.isShowing()) {
					fields.clear();
					collect(window, TextField.class, fields);
					List<Button> buttons = new ArrayList<>();
					collect(window, Button.class, buttons);
					return buttons.stream().filter(button -> "Save".equals(button.getLabel())).findFirst().orElse(null);
				}
			}
			return null;
		});
		onEdt(() -> {
			// The last text field is taken as the file name field. Calling the action listener
			// directly acts like pressing Save, without a native click.
			fields.get(fields.size() - 1).setText(chosen + "/ignored");
			save.getActionListeners()[0].actionPerformed(new ActionEvent(save, ActionEvent.ACTION_PERFORMED, "Save"));
			return null;
		});
		// Done once the output label shows the chosen path.
		await(() -> demo.outputInfoLabel.getText().contains(chosen.toString()) ? true : null);
		return chosen;
	}

	/**
	 * Runs Backup Now to a new folder and waits for the trial dialog that ends it.
	 */
	private Path backup(AbstractButton format, String folder) throws Exception {
		Path chosen = browse(format, folder);
		// Each full backup ends with the trial dialog naming the ten-item limit.
		assertTrue(clickForDialog("Backup Now").contains("maximum 10 items per folder"));
		assertEquals("All files processed.", demo.messageLabel.getText());
		return chosen;
	}

	/**
	 * Clicks the button and closes the message dialog it leads to.
	 *
	 * @return the dialog's message
	 */
	private String clickForDialog(String text) throws Exception {
		// invokeLater, since the message dialog that follows is modal and would block
		// invokeAndWait.
		SwingUtilities.invokeLater(() -> find(demo.frame, AbstractButton.class, button -> text.equals(button.getText())).doClick());
		JDialog dialog = await(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					return (JDialog) window;
				}
			}
			return null;
		});
		// The message comes from the JOptionPane inside the dialog.
		String message = find(dialog, JOptionPane.class, pane -> true).getMessage().toString();
		SwingUtilities.invokeLater(dialog::dispose);
		// Waits for the dialog to close, so the next search of showing windows cannot find it
		// again.
		await(() -> dialog.isShowing() ? null : true);
		return message;
	}

	/**
	 * Runs the action on the event dispatch thread and waits for it. Exceptions are captured there
	 * and rethrown on the test thread unchanged; an Error such as find's AssertionError reaches
	 * the caller wrapped by invokeAndWait.
	 */
	private static <T> T onEdt(Callable<T> action) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(action.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	private static <T> T await(Callable<T> probe) throws Exception {
		// Polls every 50 ms for up to 30 seconds; null means not yet, and an exception from the
		// probe ends the wait at once.
		for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			T value = probe.call();
			if (value != null) {
				return value;
			}
		}
		throw new AssertionError("timed out");
	}

	private static <T> T find(Container root, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<>();
		collect(root, type, found);
		// Returns the first match in collect's order; with none, fails naming the type.
		return found.stream().filter(test).findFirst().orElseThrow(() -> new AssertionError("no such " + type.getSimpleName()));
	}

	private static <T> void collect(Container root, Class<T> type, List<T> found) {
		// Depth first, each component before its children, so find returns the outermost match
		// first.
		for (Component child : root.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				collect((Container) child, type, found);
			}
		}
	}
}
