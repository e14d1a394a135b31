package com.tf.filemanager.ui.action;

import com.tf.common.manager.AppManager;
import com.tf.common.manager.CommandFactory;

class CommandTask implements Runnable {
	final OpenFileAction controller;
	final String argument;
	final String commandName;

	/**
	 * The second parameter is the command name and the third the argument, in that order.
	 */
	CommandTask(OpenFileAction openFileAction, String string2, String string) {
		controller = openFileAction;
		commandName = string2;
		argument = string;
	}

	public void run() {
		String cmd = CommandFactory.getCommand(commandName);
		// A name with no matching command is skipped without notice.
		if (cmd != null) {
			AppManager.getInstance().runCommand(cmd, argument);
		}
	}
}
