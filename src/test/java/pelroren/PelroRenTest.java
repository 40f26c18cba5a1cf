/*
 * Exercises PelroRen, which reads a URL and renders its bytes as a hex-and-text dump, through its
 * text, error, serialization, AWT window, command-line and bean-introspection paths. Each test
 * builds its input in a JUnit temporary folder. sampleUrl writes the twenty bytes behind DUMP and
 * returns a file: URI, so the expected dump and the file stay in step. Window tests find the open
 * PelroRenFrame through Frame.getFrames, and the command-line test runs main in a child JVM.
 */
package pelroren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PelroRenTest {

    // 20 bytes: one full line, then four bytes with a tab (a control byte) in them
    private static final String DUMP =
            "00000   30 31 32 33 34 35 36 37--38 39 61 62 63 64 65 66  |01234567-89abcdef|\n"
          + "00010   09 58 59 5a 00 00 00 00--00 00 00 00 00 00 00 00  |.XYZ....-........|\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates sample.bin with exactly the bytes DUMP describes; newFile fails if the name already
     * exists, so this can run only once per test.
     */
    private String sampleUrl() throws Exception {
        File file = folder.newFile("sample.bin");
        // US-ASCII gives one byte per character, so the tab is byte 09 and the file is 20 bytes
        // long.
        Files.write(file.toPath(), "0123456789abcdef\tXYZ".getBytes("US-ASCII"));
        return file.toURI().toString();
    }

    @Test
    public void dumpsSixteenBytesALineEveryTimeItIsAsked() throws Exception {
        PelroRen bean = new PelroRen(sampleUrl());
        // The last four bytes are padded with 00 and shown as dots in the text column, and the tab
        // also shows as a dot.
        assertEquals(DUMP, bean.retrieveUrlContents());
        // the file is closed again: no descriptor of this process still points at it
        String sample = new File(folder.getRoot(), "sample.bin").getCanonicalPath();
        // Each /proc/self/fd entry resolves to a file this process holds open, and none may match
        // the sample's canonical path.
        for (File fd : new File("/proc/self/fd").listFiles())
            assertFalse(sample.equals(fd.getCanonicalPath()));
        bean.setSeparatorStr("<br>");
        // The separator takes the place of each line ending, so the same two lines come back
        // joined by <br>.
        assertEquals(DUMP.replace("\n", "<br>"), bean.retrieveUrlContents());
    }

    @Test
    public void reportsBadAndMissingUrls() throws Exception {
        PelroRen bad = new PelroRen("no such scheme");
        // A string with no URL scheme gives this fixed text as the result, while the detail,
        // including the bad string, goes to getMessage.
        assertEquals("Can't open URL.", bad.retrieveUrlContents());
        assertTrue(bad.getMessage().contains("no such scheme"));

        // A well-formed file: URI to an absent file passes URL parsing but fails when the stream
        // is opened, giving a different message.
        PelroRen missing = new PelroRen(new File(folder.getRoot(), "missing").toURI().toString());
        assertTrue(missing.retrieveUrlContents()
                .startsWith("retrieveUrlContents:  general exception opening data stream:\n"));
    }

    @Test
    public void submittingKeepsTheFlagAndWithdrawingClearsTheUrl() throws Exception {
        PelroRen bean = new PelroRen();
        bean.setUrl(sampleUrl());
        bean.setSubmitted(true);
        assertTrue(bean.isSubmitted());
        bean.setSubmitted(false);
        assertFalse(bean.isSubmitted());
        // Withdrawing resets the url to an empty string rather than null.
        assertEquals("", bean.getUrl());
    }

    @Test
    public void beanThatHasRetrievedSurvivesSerialization() throws Exception {
        PelroRen bean = new PelroRen(sampleUrl());
        // Retrieving before writing checks that the bean can still be serialized after a read; the
        // copy must then read the same file again.
        bean.retrieveUrlContents();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(bean);
        PelroRen copy = (PelroRen) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(bean.getUrl(), copy.getUrl());
        assertEquals(DUMP, copy.retrieveUrlContents());
    }

    @Test
    public void windowShowsDumpAndClosesWithoutEndingJvm() throws Exception {
        PelroRen bean = new PelroRen(sampleUrl());
        bean.retrieveUrlContentsGraphical();
        PelroRenFrame frame = openFrame();
        // The Dismiss button is the first child of the Panel at index 0; openFrame reads the
        // TextArea at index 1.
        Button dismiss = (Button) ((Panel) frame.getComponent(0)).getComponent(0);
        dismiss.dispatchEvent(new ActionEvent(dismiss, ActionEvent.ACTION_PERFORMED, "Dismiss"));
        // The frame must be disposed, not just hidden, or openFrame below would count two frames.
        assertFalse(frame.isVisible() || frame.isDisplayable());

        // With showGraphically set, retrieveUrlContents returns the text and also opens a window.
        bean.setShowGraphically(true);
        assertEquals(DUMP, bean.retrieveUrlContents());
        frame = openFrame();
        // Closing must dispose the frame without ending the JVM, or the test run itself would
        // stop.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertFalse(frame.isVisible() || frame.isDisplayable());
    }

    // the one open PelroRen window, which must hold the dump
    private static PelroRenFrame openFrame() {
        List<Frame> open = new ArrayList<>();
        // Only displayable frames are kept, since Frame.getFrames also lists frames that were
        // disposed.
        for (Frame frame : Frame.getFrames())
            if (frame instanceof PelroRenFrame && frame.isDisplayable())
                open.add(frame);
        assertEquals(1, open.size());
        assertEquals(DUMP, ((TextArea) open.get(0).getComponent(1)).getText());
        return (PelroRenFrame) open.get(0);
    }

    @Test
    public void commandLinePrintsUsage() throws Exception {
        for (String[] args : new String[][] { {}, {"-h"}, {"file:a", "file:b"} })
            assertTrue(runMain(args).contains("Usage:  java PelroRen <URL>"));
    }

    // runs PelroRen.main in a child JVM, which must exit 0, and gives what it printed
    private static String runMain(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "pelroren.PelroRen"));
        command.addAll(Arrays.asList(args));
        // Merging stderr lets usage printed to either stream be captured; reading all output
        // before waitFor keeps the child from blocking on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        // Passing the output as the message shows what the child printed when its exit code is not
        // 0.
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    @Test
    public void beanInfoDescribesSevenReadWriteProperties() throws Exception {
        Set<String> names = new TreeSet<>();
        // Stopping at Object.class leaves out the class property from getClass.
        for (PropertyDescriptor property : Introspector.getBeanInfo(PelroRen.class, Object.class)
                .getPropertyDescriptors()) {
            assertTrue(property.getName(),
                    property.getReadMethod() != null && property.getWriteMethod() != null);
            names.add(property.getName());
        }
        // Comparing sets ignores order and would also catch an eighth property.
        assertEquals(new TreeSet<>(Arrays.asList("url", "message", "graphicalRows",
                "graphicalColumns", "debug", "submitted", "showGraphically")), names);
    }
}
