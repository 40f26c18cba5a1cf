package pelroren;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

// Synopsis of PelroRen
//
// PelroRen is a JavaBean that opens a Url, reads the contents, and converts the
// input stream to a hexadecimal-style dump.  Each line of the dump holds a segment
// of 16 bytes: the hexadecimal offset, the hexadecimal bytes (split into two groups
// of eight by "--"), and an ASCII interpretation in which control characters are
// replaced by periods.
//

public class PelroRen implements Serializable {

    //
    // Instance variables
    //

    // URL string containing file name of input stream
    private String urlStr = "";

    // file content string
    private String urlContents = "";

    // string for separating lines for various output
    private String separatorStr = SEPARATOR_STR;

    // error message
    private String message = "";

    // rows for TextArea
    private int rows = ROWS;

    // columns for TextArea
    private int columns = COLUMNS;

    // debug flag - if set to true, show error/status messages
    private boolean debug = false;

    // indicate whether URL was "submitted", i.e., form was filled out
    private boolean submitted = false;

    // show graphically, as opposed to returning the file contents as a string
    private boolean showGraphically = false;

    //
    // Internal variables
    //

    // URL to input stream
    private URL url;

    // flag that indicates when end of file is reached
    private boolean eof;

    // current (starting) offset for current segment
    private int offset;

    // current segment consisting of SEG_SIZE bytes
    private int segment[] = new int[SEG_SIZE];

    // data input stream
    private transient DataInputStream in;

    //
    // Constants
    //

    private static final String SEPARATOR_STR = "\n";

    private static final String BAD_URL_MSG = "Can't open URL.";

    // default rows for TextArea
    private static final int ROWS = 30;

    // default columns for TextArea
    private static final int COLUMNS = 80;

    // size of segment (16 bytes)
    private static final int SEG_SIZE = 0x10;


    //
    // Constructors
    //

    public PelroRen() {
    }

    /**
     * Opens the URL at once, while debug is still false, so a bad string only sets the message and
     * leaves url null.
     */
    public PelroRen(String urlStr) {
        this.urlStr = urlStr;
        openUrl();
    }

    //
    // applicationMain method
    //

    // main method
    public static void main(String[] args) {

        // check for args, i.e., URLs, and print usage if no args, too many args or argument "usage"
        if (usageOnly(args))
            System.exit(0);

        // create PelroRenFrame from methods and show
        PelroRen pelroRen = new PelroRen(args[0]);
        if (pelroRen == null)
            System.exit(-1);
        // This frame was built with its exit flag set, so dismissing it ends the JVM.
        pelroRen.retrieveUrlContentsGraphicalApplication();
    }

    // print usage if no args, more than one arg or argument "usage"
    private static boolean usageOnly(String[] args) {

        // if no args, more than one arg or just "usage", print usage
        if (args.length != 0   &&   args.length <= 1   &&
           (args.length != 1  ||  !(
                args[0].equalsIgnoreCase("usage")     ||
                args[0].equalsIgnoreCase("-usage")    ||
                args[0].equalsIgnoreCase("help")      ||
                args[0].equalsIgnoreCase("-help")     ||
                args[0].equalsIgnoreCase("-h") ) )) {

            // return false if args aren't just "usage"
            return false;

        } else {

            // print usage string
            System.out.println("");
            System.out.println("PelroRen opens a URL as an input stream and dumps an ASCII");
            System.out.println("interpretation of the data stream to standard output.");
            System.out.println("");
            System.out.println("Usage:  java PelroRen <URL>");
            System.out.println("");

            // return true since usage was printed
            return true;
        }
    }

    //
    // Methods
    //

    // open a URL
    private void openUrl() {

        // open url as URL object
        url = null;

        // if URL object creation causes error or exception, report the message
        try {
            // url was nulled just above, so any failure here leaves it null; retrieveUrlContents
            // treats null as a signal to retry the open.
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            handleMessage("PelroRen:  bad URL:  " + urlStr, e);
            url = null;
            return;
        } catch (Exception e) {

            // set URL to null and return immediately - don't verify
            handleMessage("PelroRen:  general exception opening URL.", e);
            url = null;
            return;
        }
    }

    // handle message for debug
    private void handleMessage(String msg, Exception e) {

        // if debug mode, print message and exception
        if (debug) {
            // The message field is set even when debug is off, so getMessage reports the last
            // error either way.
            System.out.println(msg);
            System.out.println(e);
        }

        // set message field to msg
        message = msg;
    }

    // public synchronized String retrieveUrlContents() method to retrieve URL contents
    public synchronized String retrieveUrlContents() {

        // if URL is invalid, attempt to open it again...
        if (url == null) {

            // open URL
            openUrl();

            // if last attempt fails, report message
            if (url == null) {
                // Callers get this text instead of a dump, and showGraphically is not consulted.
                return BAD_URL_MSG;
            }
        }

        // else, get the file contents from the URL
        urlContents = "";
        // Reset per call, so every retrieval starts again at offset zero with fresh contents.
        eof = false;
        offset = 0;

        // The outer try covers opening and closing the stream and the inner one covers reading
        // and formatting. Either error is appended to the contents so that it appears in the
        // dump itself.
        try {

            // get data input stream
            in = new DataInputStream(url.openStream());

            // read file
            try {
                // A segment that hits end of stream is still formatted if it read any byte. A
                // stream that ends mid-segment gives a last row padded with zeros, and an empty
                // stream gives no row.
                while ( ! eof) {
                    if (readSegment())
                        urlContents += formatSegment();
                }
            } catch (Exception e) {
                handleMessage("retrieveUrlContents:  unknown general exception.", e);
                urlContents += ("retrieveUrlContents:  unknown general exception:" + separatorStr + e);
            }

            // close the stream, whether or not reading succeeded
            in.close();
        } catch (Exception e) {
            handleMessage("retrieveUrlContents:  general exception opening data stream.", e);
            urlContents += ("retrieveUrlContents:  general exception opening data stream:" + separatorStr + e);
        }

        // if showGraphically is set, call graphical method using contents string
        if (showGraphically) {

            // instantiate frame (without system exit) on contents string
            new PelroRenFrame(urlContents, rows, columns, false);
        }

        // return contents string
        return urlContents;
    }

    // retrieveUrlContentsGraphical method to get contents and show them in a frame
    public synchronized void retrieveUrlContentsGraphical() {

        // instantiate frame (without system exit) using contents string
        new PelroRenFrame(retrieveUrlContents(), rows, columns, false);
    }

    // retrieveUrlContentsGraphicalApplication method to get contents and show them in a frame
    public synchronized void retrieveUrlContentsGraphicalApplication() {

        // instantiate frame (with system exit) using contents string
        new PelroRenFrame(retrieveUrlContents(), rows, columns, true);
    }

    // toString method displays Url
    public String toString() {

        // offset counts segments, not bytes.
        return("[" + "URL string = " + urlStr + ", eof = " + eof + ", offset = " + offset + "]");
    }

    //
    // Setter/Getter Methods
    //

    // message setter/getter
    public String getMessage() {
        return(message);
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    // submitted setter/getter
    public boolean isSubmitted() {
        return(submitted);
    }

    public synchronized void setSubmitted(boolean submit) {

        // if set to false and already true, reset url...
        if ( ! submit) {

            if (submitted) {
                // An empty string clears url without calling openUrl, so no error message is
                // recorded.
                setUrl("");
            }
        } else {

            // else, open URL and retrieve contents
            openUrl();
            // If showGraphically is set, this also opens a frame.
            retrieveUrlContents();
        }
        submitted = submit;
    }

    // url string setter/getter
    public String getUrl() {
        return(urlStr);
    }

    public synchronized void setUrl(String urlStr) {

        // set url string
        this.urlStr = urlStr;

        // if invalid string, set URL to null and return immediately - don't verify
        if (urlStr == null   ||   urlStr.length() == 0) {

            // Null or empty clears the URL without parsing it, so message is left unchanged.
            url = null;
            return;
        }

        // open URL
        openUrl();
    }

    // separator setter/getter
    public String getSeparatorStr() {
        return(separatorStr);
    }

    public synchronized void setSeparatorStr(String sepStr) {
        this.separatorStr = sepStr;
    }

    // graphical rows setter/getter
    public int getGraphicalRows() {
        return(rows);
    }

    public synchronized void setGraphicalRows(int rows) {
        this.rows = rows;
    }

    // graphical cols setter/getter
    public int getGraphicalColumns() {
        return(columns);
    }

    public synchronized void setGraphicalColumns(int columns) {
        this.columns = columns;
    }

    // explicit show graphically setter/getter
    public boolean getShowGraphically() {
        return(showGraphically);
    }

    public synchronized void setShowGraphically(boolean showGraphically) {
        this.showGraphically = showGraphically;
    }

    // debug mode getter/setter
    public boolean getDebug() {
        return(debug);
    }

    public synchronized void setDebug(boolean debug) {
        this.debug = debug;
    }

    //
    // private methods
    //

    // read a segment; false if end of stream came before its first byte
    private boolean readSegment() {

        int ii = 0;

        try {

            // read segment one byte at a time
            for (;  ii < SEG_SIZE;  ++ii) {
                // readUnsignedByte yields 0 to 255, so each value needs at most two hex digits.
                // End of stream surfaces as EOFException, not as -1.
                segment[ii] = in.readUnsignedByte();
            }
        } catch (EOFException e) {

            // set flag
            eof = true;

            // nothing was read, so there is no segment to format
            if (ii == 0)
                return(false);

            // pad rest of array with zeroes
            for (;  ii < SEG_SIZE;  ++ii) {
                // ii still holds the index of the first unread byte, so only the missing tail is
                // zeroed.
                segment[ii] = 0;
            }
        } catch (IOException e) {
            handleMessage("I/O error reading from URL: " + urlStr, e);

            // stop reading after an I/O error
            eof = true;

            // pad rest of array with zeroes, so no byte of the previous segment is shown
            for (;  ii < SEG_SIZE;  ++ii)
                segment[ii] = 0;
        }

        return(true);
    }


    // format a segment into a string
    private String formatSegment() {

        // format offset at left (of the entire segment)
        String str = new String("");

        // offset counts segments, so it is scaled by 16 to give a byte offset. For example, the
        // third segment (offset 2) prints as 00020.
        str += rightJustify(Integer.toHexString(SEG_SIZE * offset), 5) + "   ";

        int ii;

        // format first eight characters
        for (ii = 0;  ii < 7;  ++ii) {

            str += rightJustify(Integer.toHexString(segment[ii]), 2) + " ";
        }

        // The eighth byte gets no trailing space, so the "--" sits directly between bytes 8 and 9.
        str += rightJustify(Integer.toHexString(segment[ii++]), 2);

        // format dashes between the first and next eight characters
        str += "--";

        // format second eight characters
        for (;  ii < SEG_SIZE;  ++ii) {

            // Each byte in the second group keeps its trailing space, which together with " |"
            // separates the hex columns from the text.
            str += rightJustify(Integer.toHexString(segment[ii]), 2) + " ";
        }

        // format right-hand ASCII characters and other characters
        str += " |";

        // iterate over first group of 8 integers of segment
        for (ii = 0;  ii < 8;  ++ii) {

            // get char to print
            char nextChar = (char)segment[ii];

            // if it's a control character, replace with a period
            if ( ! isPrintableAscii(nextChar))
                nextChar = '.';

            // append this character to the string
            str += nextChar;
        }

        // append dash to the segment string between 8-character groups
        str += "-";

        // iterate over second set of 8 integers of segment
        for (;  ii < SEG_SIZE;  ++ii) {

            // get char to print
            char nextChar = (char)segment[ii];

            // if it's a control character, replace with a period
            if ( ! isPrintableAscii(nextChar))
                nextChar = '.';

            // append this character to the string
            str += nextChar;
        }

        // append final '|' and separator string
        str += "|" + separatorStr;

        // increment offset before returning from this routine
        ++offset;

        // return segment-formatted string
        return(str);

    } // formatSegment()



    // write segment to stdout
    private void printSegment() {

        System.out.print(formatSegment());
    }


    /**
     * Character.isISOControl covers 0x00-0x1F and 0x7F-0x9F. Bytes 0xA0-0xFF, cast as Latin-1
     * chars, are shown as they are.
     */
    private boolean isPrintableAscii(char ch) {

        // if it's an ISO control character, return false
        if (Character.isISOControl(ch))
            return(false);

        // else, in any other case, return true
        return(true);
    }


    // pad string with leading zeroes up to the given size
    private String rightJustify(String str, int size) {

        // Pads with zeros, not spaces, so "a" at size 2 becomes "0a". A string already at or over
        // size is returned unchanged, so offsets above 0xfffff widen the column.
        int diffLen = size - str.length();

        while (diffLen > 0) {
            str = "0" + str;
            --diffLen;
        }

        return(str);
    }

}
