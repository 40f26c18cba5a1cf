package pelroren;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

// Frame to display the hex dump of a URL
class PelroRenFrame extends Frame implements ActionListener, WindowListener {

    // flag that indicates whether or not to exit the JVM when this frame is
    // dismissed (i.e., exit if it was called from main)
    boolean closeApp = false;

    // instantiation
    PelroRenFrame(String urlContents, int rows, int columns, boolean closeFlag) {

        // call superclass
        super("PelroRen");

        // set closeApp
        closeApp = closeFlag;

        // specify border layout
        setLayout(new BorderLayout());

        // listen to own window events
        addWindowListener(this);

        // create button area panel
        Panel buttonPanel = new Panel();
        // Centres the single button with 5-pixel gaps.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        // create labelled button to dismiss
        Button button = new Button("Dismiss");
        buttonPanel.add(button);

        // listen to the button
        button.addActionListener(this);

        // add button panel
        add(buttonPanel, BorderLayout.SOUTH);

        // create and add text area
        TextArea textArea = new TextArea(urlContents, rows, columns);
        // A fixed-width font keeps the hex and text columns of each row aligned.
        Font font = new Font("Monospaced", Font.PLAIN, 12);
        textArea.setFont(font);
        add(textArea, BorderLayout.CENTER);

        // pack and size
        pack();
        // The frame is shown from the constructor, so callers only need to construct it and keep
        // no reference.
        setSize(getPreferredSize());
        setVisible(true);

    } // constructor()

    // when button is clicked
    public void actionPerformed(ActionEvent evt) {

        // remove from screen and free resources
        setVisible(false);
        // dispose releases the native window. Exiting is left to closeApp so that bean users keep
        // their JVM.
        dispose();

        // if called from main, exit the JVM
        if (closeApp)
            System.exit(0);
    }

    // when window closing event is received
    public void windowClosing(WindowEvent evt) {

        // remove from screen and free resources
        setVisible(false);
        // Without this handler an AWT frame ignores the close box, so it mirrors the Dismiss
        // button.
        dispose();

        // if called from main, exit the JVM
        if (closeApp)
            System.exit(0);
    }

    /**
     * The remaining WindowListener methods are required by the interface and need no action here.
     */
    public void windowClosed(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

} // class PelroRenFrame
