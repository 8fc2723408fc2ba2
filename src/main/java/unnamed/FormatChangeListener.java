package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Any format change clears the destination. The single and multiple mbox choices are enabled only
 * while mbox is selected.
 */
final class FormatChangeListener implements ChangeListener {

	private MainOffice365Demo demo = null;

	FormatChangeListener(MainOffice365Demo demo) {
		this.demo = demo;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		demo.outputInfoLabel.setText("<html>Select the output location. File Name will be auto generated.</html>");
		demo.destinationField.setText("");
		
		if (demo.mboxButton.isSelected()){
			demo.singleMboxButton.setEnabled(true);
			demo.multipleMboxButton.setEnabled(true);
		}else{
			demo.singleMboxButton.setEnabled(false);
			demo.multipleMboxButton.setEnabled(false);
		}
	}
}
