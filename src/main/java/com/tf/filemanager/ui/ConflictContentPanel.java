/*
 * Lays out a conflict issue in a white BorderLayout: the message and note at the top, then the
 * middle area with the createContentPanel() area over the two choice columns, and the detail lines
 * at the bottom. Both choice buttons stay hidden until an action is set for them. Each column
 * holds its button with lines stacked below it, and callers fill the panel through the setters and
 * add methods. createContentPanel() is called from this constructor, so a subclass override runs
 * before the subclass's own fields are initialised.
 */
package com.tf.filemanager.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Content of a conflict issue: a message and note, the middle area from createContentPanel(),
 * the online and the local choice (each an action button with its lines), and the detail lines.
 */
@SuppressWarnings("serial")
public class ConflictContentPanel extends JPanel {
    private JLabel messageLabel = new JLabel();
    private JLabel noteLabel = new JLabel();
    private JButton firstButton;
    private JButton secondButton;
    private JPanel primaryColumn;
    private JPanel secondaryColumn;
    /**
     * GridLayout(0, 1) allows any number of rows in one column, so each detail label becomes one
     * line.
     */
    private JPanel detailPanel = new JPanel(new GridLayout(0, 1));

    public ConflictContentPanel() {
        super(new BorderLayout(0, 10));
        setBackground(Color.white);
        firstButton = new FirstChoiceButton(this);
        secondButton = new SecondChoiceButton(this);
        // Hidden until setFirstAction or setSecondAction gives a non-null action, so a choice with
        // no action never shows an empty button.
        firstButton.setVisible(false);
        secondButton.setVisible(false);
        primaryColumn = createColumn(firstButton);
        secondaryColumn = createColumn(secondButton);

        JPanel top = new JPanel(new GridLayout(0, 1));
        top.setOpaque(false);
        top.add(messageLabel);
        top.add(noteLabel);

        // One column with a 10-pixel vertical gap, so the online column sits above the local
        // column.
        JPanel columns = new JPanel(new GridLayout(0, 1, 0, 10));
        columns.setOpaque(false);
        columns.add(primaryColumn);
        columns.add(secondaryColumn);

        JPanel middle = new JPanel(new BorderLayout(0, 10));
        middle.setOpaque(false);
        middle.add(createContentPanel(), BorderLayout.NORTH);
        middle.add(columns, BorderLayout.CENTER);

        detailPanel.setOpaque(false);
        add(top, BorderLayout.NORTH);
        add(middle, BorderLayout.CENTER);
        add(detailPanel, BorderLayout.SOUTH);
    }

    private JPanel createColumn(JButton button) {
        JPanel column = new JPanel();
        // Y_AXIS BoxLayout keeps the button first, and lines from addPrimary or addSecondary
        // appear below it in call order.
        column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
        column.setOpaque(false);
        column.add(button);
        return column;
    }

    /**
     * The area between the message and the columns; empty by default.
     */
    protected JPanel createContentPanel() {
        return new EmptyPanel(this);
    }

    public void setFirstAction(Action action) {
        firstButton.setAction(action);
        // Passing null clears the action and hides the button again.
        firstButton.setVisible(action != null);
    }

    public void setSecondAction(Action action) {
        secondButton.setAction(action);
        secondButton.setVisible(action != null);
    }

    public void setMessage(String html) {
        messageLabel.setText(html);
    }

    public void setNote(String note) {
        noteLabel.setText(note);
    }

    public void setDetail(String html) {
        // setDetail replaces all detail lines with one line, whereas addLocalDetail only appends.
        detailPanel.removeAll();
        addLocalDetail(html);
    }

    /**
     * Adds a line to the online (left) column.
     */
    public void addPrimary(String text) {
        primaryColumn.add(new JLabel(text));
    }

    /**
     * Adds a line to the local (right) column.
     */
    public void addSecondary(String text) {
        secondaryColumn.add(new JLabel(text));
    }

    public void addLocalDetail(String html) {
        detailPanel.add(new JLabel(html));
    }
}
