/*
 * Shows a modal four-choice confirmation dialog and returns the choice. showDialog builds the
 * dialog owned by the parent's window, packs it, centers it and then blocks in setVisible. A
 * button press reaches actionPerformed, which records the choice and disposes the dialog, so
 * setVisible returns and showDialog reads the stored result. Button labels come from Messages
 * keys.
 */
package com.tf.filemanager.ui.dlg;

import com.tf.common.control.TFMultiLineLabel;
import com.tf.filemanager.ui.Messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class YesNoCancelDialog extends JDialog implements ActionListener {
   
   // 0 = yes, 1 = yes to all, 2 = no, 3 = cancel
   private int result = 3;
   private String message;
   
   /**
    * Returns 0 to 3. A Frame ancestor uses the Frame constructor; anything else, including no
    * ancestor, goes through the Dialog constructor (with no owner unless the ancestor is a Dialog).
    */
   public static int showDialog(Component parent, String title, String msg) {
      Window parentWindow = SwingUtilities.getWindowAncestor(parent);
      YesNoCancelDialog yesno = null;
      
      if (parentWindow instanceof Frame) {
         yesno = new YesNoCancelDialog((Frame)parentWindow, title, msg);
      } else {
         yesno = new YesNoCancelDialog(parentWindow instanceof Dialog ? (Dialog) parentWindow : null, title, msg);
      }
      
      yesno.setResizable(false);
      // Packing first gives the dialog its final size, so setLocationRelativeTo centers it
      // correctly; a null window centers it on the screen.
      yesno.pack();
      yesno.setLocationRelativeTo(parentWindow);
      // Blocks here until the modal dialog is disposed or hidden.
      yesno.setVisible(true);
      int result = yesno.getResult();
      
      if (result < 0) {
         result = 3;
      }
      
      return result;
   }
   
   private int getResult() {
      return result;
   }

   public YesNoCancelDialog(Frame parent, String title, String msg) {
      // The true argument makes the dialog modal, which is what makes setVisible block in
      // showDialog.
      super(parent, title, true);
      // The message must be stored before initComponents, because the label is built from it
      // there.
      message = msg;
      initComponents();
   }
   
   public YesNoCancelDialog(Dialog parent, String title, String msg) {
      super(parent, title, true);
      message = msg;
      initComponents();
   }
   
   private void initComponents() {
      JPanel background = new JPanel(new BorderLayout());
      background.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
      
      // panel for message
      JPanel messagePanel = new JPanel();
      messagePanel.add(new TFMultiLineLabel(message));
      
      // panel for buttons
      JPanel buttonPanel = new JPanel();
      JButton yesButton = new JButton(Messages.getMessage("SID_YES"));
      JButton yesToAllButton = new JButton(Messages.getMessage("SID_YESTOALL"));
      JButton noButton = new JButton(Messages.getMessage("SID_NO"));
      JButton cancelButton = new JButton(Messages.getMessage("SID_CANCEL"));
      
      buttonPanel.add(yesButton);
      buttonPanel.add(yesToAllButton);
      buttonPanel.add(noButton);
      buttonPanel.add(cancelButton);
      
      // add listeners
      yesButton.addActionListener(this);
      yesToAllButton.addActionListener(this);
      noButton.addActionListener(this);
      cancelButton.addActionListener(this);
      
      // set action command
      yesButton.setActionCommand("yes");
      yesToAllButton.setActionCommand("yestoall");
      noButton.setActionCommand("no");
      cancelButton.setActionCommand("cancel");
      
      background.add(messagePanel, BorderLayout.CENTER);
      background.add(buttonPanel, BorderLayout.SOUTH);
      
      setLayout(new BorderLayout());
      add(background, BorderLayout.CENTER);
   }

   public void actionPerformed(ActionEvent e) {
      String action = e.getActionCommand();
      
      // Maps each command to its code; any unrecognized command is treated as cancel.
      if (action.equals("yes")) {
         result = 0;
      } else if (action.equals("yestoall")) {
         result = 1;
      } else if (action.equals("no")) {
         result = 2;
      } else if (action.endsWith("cancel")) {
         result = 3;
      } else {
         result = 3;
      }
      
      // Disposing the dialog ends the modal wait, and showDialog reads the result field after
      // dispose.
      dispose();
   }
}
