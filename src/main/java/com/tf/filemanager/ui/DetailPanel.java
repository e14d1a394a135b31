/*
 * Holds a file detail view and an issue detail view as the two cards of a CardLayout, each inside
 * a borderless scroll pane, and switches between them. Callers fill a view through its getter and
 * then call showDetail, which shows the matching card and tells the shared host to make the detail
 * area visible for that kind of detail.
 */
package com.tf.filemanager.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.tf.filemanager.ui.abs.FileManagerPanel;

public class DetailPanel extends JPanel {
    private FileManagerPanel host;
    private JPanel cardPanel;
    private FileDetailPanel fileDetailView;
    private DetailContainerPanel issueDetailView;
    private JScrollPane fileDetailScroll;
    private JScrollPane issueDetailScroll;

    public DetailPanel(FileManagerPanel host) {
        this.host = host;
        this.initComponents();
    }

    private void initComponents() {
        // The card names added below are the keys that showDetail passes to CardLayout.show. The
        // first card added stays visible until showDetail is first called.
        this.cardPanel = new JPanel(new CardLayout());
        this.fileDetailView = new FileDetailPanel(this.host);
        this.fileDetailScroll = new JScrollPane(this.fileDetailView);
        // Empty borders remove the scroll panes' default borders, so each view sits flush in the
        // panel.
        this.fileDetailScroll.setBorder(BorderFactory.createEmptyBorder());
        this.issueDetailView = new DetailContainerPanel(this.host);
        this.issueDetailScroll = new JScrollPane(this.issueDetailView);
        this.issueDetailScroll.setBorder(BorderFactory.createEmptyBorder());
        this.cardPanel.add(this.fileDetailScroll, "fileDetail");
        this.cardPanel.add(this.issueDetailScroll, "issueDetail");
        this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createEmptyBorder());
        this.add(this.cardPanel, BorderLayout.CENTER);
    }

    public void showDetail(boolean isFileDetail) {
        CardLayout layout = (CardLayout)this.cardPanel.getLayout();
        if (isFileDetail) {
            layout.show(this.cardPanel, "fileDetail");
        }
        else {
            layout.show(this.cardPanel, "issueDetail");
        }

        this.host.setDetailVisible(true, isFileDetail);
    }

    /**
     * The getters return the inner views, not their scroll panes.
     */
    public JPanel getFileDetailView() {
        return this.fileDetailView;
    }

    public JPanel getIssueDetailView() {
        return this.issueDetailView;
    }
}
