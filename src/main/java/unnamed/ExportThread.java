/*
 * Runs an export on a background thread, reading every setting and shared output from the
 * MainOffice365Demo held by the StartExportListener that starts it. For each pending folder it may
 * open a per-folder mbox file and may build the matching PST folder path. It then selects the
 * folder over IMAP, lists one page of messages, and writes each one as a PST item, an mbox entry
 * or a separate eml, emlx or msg file. Progress goes to the label and progress bar, and after the
 * last folder the shared PST storage or single mbox writer is released.
 */
package unnamed;

import com.aspose.email.EmlSaveOptions;
import com.aspose.email.FolderInfo;
import com.aspose.email.ImapMessageInfo;
import com.aspose.email.ImapMessageInfoCollection;
import com.aspose.email.ImapPageInfo;
import com.aspose.email.MailConversionOptions;
import com.aspose.email.MailMessage;
import com.aspose.email.MailMessageSaveType;
import com.aspose.email.MapiMessage;
import com.aspose.email.MboxrdStorageWriter;
import com.aspose.email.PageSettings;
import com.aspose.email.SaveOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

final class ExportThread extends Thread {

	private StartExportListener listener;

	ExportThread(StartExportListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		try {
			
			// processedCount runs across every folder and numbers the file names; progressCount
			// only drives the progress bar and wraps back to 1.
			Integer processedCount = 0;
			Integer backupCount = 0;
			Integer progressCount = 1;

			for (String folder : listener.demo.pendingFolders) {
				try {
					if (listener.demo.exportFormat.equalsIgnoreCase("mbox")
							&& listener.demo.mboxType.equalsIgnoreCase("multiple")) {
						String outputPath = null;
						try {
							// Turns the folder into a relative path: the leading slash is dropped,
							// backslashes become forward slashes, the name is sanitized, and it is
							// joined to outputDirectory with doubled slashes collapsed, so /Inbox
							// becomes outputDirectory/Inbox.
							String name = folder.trim();
							if (name.startsWith("/")) {
								name = name.substring(1);
							}
							name = name.replace("\\", "/");
							name = listener.demo.sanitizePath(name);
							outputPath = (listener.demo.outputDirectory + "/" + name).replace("//", "/");
							// backupCount grows by one per folder, so folders never share a file:
							// the first gives name_1.mbox, the second name_2.mbox.
							backupCount = backupCount + 1;

							String outPutMailbox = (outputPath + "_"
									+ backupCount.toString() + ".mbox");
							
							File file = new File(outPutMailbox);
							String path = file.getParent();
														
							// Creates parent directories for nested folders such as Work/Projects
							// before the stream is opened; a failure here is only printed and
							// surfaces when the stream cannot be opened.
							try {
								File fild = new File(path);
								fild.mkdirs();								
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							
							FileOutputStream fileOutputStream = new FileOutputStream(outPutMailbox);
							// Kept on the demo so the message loop below writes to it and the step
							// after the folder disposes it.
							listener.demo.backupMboxWriter = new MboxrdStorageWriter(fileOutputStream, false);
							
						} catch (FileNotFoundException e) {							
							e.printStackTrace();
							// No file for this folder: it is skipped, so no earlier writer is used.
							continue;
						}
					}

					listener.demo.messageLabel.setText("Loading..."
							+ folder);

					// Splits the folder into path segments, so Inbox/Work gives Inbox, then Work.
					String folders[] = folder.split("/");
					FolderInfo pstFolder = null;

					if (listener.demo.exportFormat.equalsIgnoreCase("pst")) {

						FolderInfo rootFolder = listener.demo.storage
								.getRootFolder();

						int n = 0;

						// Walks the segments down from the PST root, reusing a subfolder that
						// exists or adding it, so Inbox/Work ends at Work under Inbox; pstFolder
						// starts as null for every folder.
						while (n < folders.length) {

							if (pstFolder == null) {
								pstFolder = rootFolder;
							}

							FolderInfo subFolder = pstFolder
									.getSubFolder(folders[n]);

							if (subFolder == null) {
								FolderInfo newSubFolder = pstFolder
										.addSubFolder(folders[n]);
								pstFolder = newSubFolder;
							} else {
								pstFolder = subFolder;
							}

							n++;
						}

					}

					listener.demo.imapClient.setSecurityOptions(256);

					listener.demo.imapClient.selectFolder(folder);

					PageSettings pageSettings = new PageSettings();
					int pageSize = 10; // no of emails to fetch in one page
					int pageIndex = 0; // page no

					ImapPageInfo pageInfo = null;

					// Only page 0, holding up to 10 messages, is listed, so each folder
					// contributes at most 10 messages.
					pageInfo = listener.demo.imapClient.listMessagesByPage(
							pageSize, pageIndex, pageSettings);
					ImapMessageInfoCollection collImapInfo = pageInfo
							.getItems();

					if (listener.demo.exportFormat.equalsIgnoreCase("pst")) {
						for (ImapMessageInfo imapMessageInfo : collImapInfo) {
							try {

								// Each message is fetched by unique id and converted to a
								// MapiMessage before adding; a failing message is printed and
								// skipped.
								pstFolder.addMessage(MapiMessage
										.fromMailMessage(listener.demo.imapClient
												.fetchMessage(imapMessageInfo
														.getUniqueId())));

								listener.demo.messageLabel
										.setText(Integer.toString(processedCount + 1)
												+ " messages processed ["
												+ pstFolder.getDisplayName()
												+ "]");

								// Here the count rises only after a successful add, so failed
								// messages are not counted.
								processedCount = processedCount + 1;
								progressCount = progressCount + 1;
								// With a maximum of 100 the bar counts from 2 to 100, then
								// restarts at 1, so it cycles instead of tracking a total.
								if (progressCount > listener.demo.progressBar
										.getMaximum()) {
									progressCount = 1;
								}

								listener.demo.progressBar
										.setValue(progressCount);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {

						for (ImapMessageInfo imapInfo : collImapInfo) {
							try {
								// Counted before fetching, so a message that later fails still
								// uses up its number in file names and in the label.
								processedCount = processedCount + 1;
								
								MailMessage mailMsg = listener.demo.imapClient.fetchMessage(imapInfo.getUniqueId());
								
								MapiMessage msg = MapiMessage.fromMailMessage(mailMsg);
																
								if (listener.demo.exportFormat
										.equalsIgnoreCase("mbox")) {
																													
									MailConversionOptions options = new MailConversionOptions();
									options.setConvertAsTnef(false);
									
									// Single mode writes to the one writer opened by
									// StartExportListener; multiple mode writes to this folder's
									// writer.
									if (listener.demo.mboxType
											.equalsIgnoreCase("single")) {
										listener.demo.mboxWriter.writeMessage(msg.toMailMessage(
												options));
									} else {
										listener.demo.backupMboxWriter
										.writeMessage(msg.toMailMessage(
												options));
									}
									
								} else {
									String newfolder = folder.trim();
									if (newfolder.startsWith("/")) {
										newfolder = newfolder.substring(1,
												newfolder.length() - 1);
									}
									newfolder = newfolder.replace("\\", "/");
									newfolder = listener.demo.sanitizePath(newfolder);
									String outputPath = (listener.demo.outputDirectory
											+ "/" + newfolder).replace("//", "/");
									
									try {
										File filed = new File(outputPath);
										filed.mkdirs();
										
									} catch (Exception e) {
										e.printStackTrace();
									}

									String newSubject = mailMsg.getSubject();
									
									newSubject = listener.demo.sanitizeName(newSubject);
									
									// Appending processedCount keeps equal subjects apart: the 7th
									// message with subject Hi becomes Hi_7, then gets .eml, .emlx
									// or .msg from exportFormat.
									newSubject = outputPath + "/" + newSubject
											+ "_" + processedCount.toString();

									newSubject = newSubject.replace("//", "/");

									try {

										if (listener.demo.exportFormat
												.equalsIgnoreCase("eml")) {

											EmlSaveOptions eml = new EmlSaveOptions(
													MailMessageSaveType
															.getEmlFormat());

											mailMsg.save(newSubject + "."
													+ listener.demo.exportFormat,
													eml);

										} else if (listener.demo.exportFormat
												.equalsIgnoreCase("emlx")) {
											EmlSaveOptions eml = new EmlSaveOptions(
													MailMessageSaveType
															.getEmlxFormat());
											mailMsg.save(newSubject + "."
													+ listener.demo.exportFormat,
													eml);
										} else if (listener.demo.exportFormat
												.equalsIgnoreCase("msg")) {

											mailMsg.save(newSubject + "."
													+ listener.demo.exportFormat,
													SaveOptions
															.getDefaultMsg());
										}

										

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								
								listener.demo.progressBar
										.setValue(processedCount);

								listener.demo.messageLabel
										.setText(Integer.toString(processedCount)
												+ " messages processed ["
												+ folder + "]");

								progressCount = progressCount + 1;
								if (progressCount > listener.demo.progressBar
										.getMaximum()) {
									progressCount = 1;
								}
								listener.demo.progressBar
										.setValue(progressCount);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					// An error for one folder is printed and the export continues with the next
					// folder.
					e.printStackTrace();
				}

				// The per-folder writer is disposed after every folder, including one whose
				// message loop failed.
				if (listener.demo.exportFormat.equalsIgnoreCase("mbox")
						&& listener.demo.mboxType.equalsIgnoreCase("multiple")) {					
					listener.demo.backupMboxWriter.dispose();
				}
			}

			listener.demo.progressBar.setValue(listener.demo.progressBar.getMaximum());

			// The PST storage and the single mbox writer come from StartExportListener and serve
			// every folder, so each is released only once, here.
			if (listener.demo.exportFormat.equalsIgnoreCase("pst")) {
				listener.demo.storage.dispose();
			} else if (listener.demo.exportFormat.equalsIgnoreCase("mbox")
					&& listener.demo.mboxType.equalsIgnoreCase("single")) {
				listener.demo.mboxWriter.dispose();
			} 
			
			listener.demo.messageLabel.setText("All files processed.");
			
			JOptionPane
			.showMessageDialog(
					null,
					"<html>As you are using trial version, so maximum 10 items per folder will get processed. <br />Click on Buy Now to purchase the full version.</html>");
			
		} catch (Exception e) {
			e.printStackTrace();
			listener.demo.messageLabel.setText("Backup Failed.");
		}
	}
}
