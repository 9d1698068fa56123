/*
 * Runnable that shows the text given at construction as a message on the running fragment's root
 * layout through ViewUtils.
 */
package me.mz.lanrorix.fragment;

import me.mz.lanrorix.utils.ViewUtils;

class DisplayTextTask implements Runnable {
    final ActivateRunningFragment fragment;
    final String text;

    DisplayTextTask(ActivateRunningFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        ViewUtils.showMessage(fragment.rootLayout, text);
    }
}
