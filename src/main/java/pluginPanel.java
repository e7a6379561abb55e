/*
 * A panel whose BorderLayout centre is filled by one labelled button.
 */
import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class pluginPanel extends JPanel {
    public pluginPanel() {
        JButton curJB=new JButton("Hello, Dynamic Loaded Panel O-_-O ...");
        this.setLayout(new BorderLayout());
        this.add(curJB, BorderLayout.CENTER);
    }
}
