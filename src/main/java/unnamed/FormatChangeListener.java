/*
 * Reacts to a change of output format by clearing the chosen destination and resetting the hint
 * text, so a new location must be picked. The single and multiple mbox choices are enabled only
 * while mbox is selected.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FormatChangeListener implements ItemListener {

	private MainOffice365Demo demo = null;

	FormatChangeListener(MainOffice365Demo demo) {
		this.demo = demo;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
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
