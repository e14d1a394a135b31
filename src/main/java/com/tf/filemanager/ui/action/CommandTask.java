/*
 * Runnable that looks up a command by name through CommandFactory and runs it via the AppManager
 * singleton with the stored argument.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.manager.AppManager;
import com.tf.common.manager.CommandFactory;

class CommandTask implements Runnable {
	final OpenFileAction controller;
	final String argument;
	final String commandName;

	CommandTask(OpenFileAction controller, String commandName, String argument) {
		this.controller = controller;
		this.commandName = commandName;
		this.argument = argument;
	}

	public void run() {
		String cmd = CommandFactory.getCommand(commandName);
		// When the lookup gives null the task does nothing.
		if (cmd != null) {
			AppManager.getInstance().runCommand(cmd, argument);
		}
	}
}
