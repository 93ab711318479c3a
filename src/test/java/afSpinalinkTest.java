/*
 * One test a job of the applet, hosted through stubs/AppletViewer without its window. No AWT paint
 * runs behind a test, so each mouse event is followed by the paint that AWT would give it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class afSpinalinkTest
{
@Rule public TemporaryFolder folder = new TemporaryFolder();

private static final String UNREGISTERED = "Spinalink is Unregistered go to http://vendor.example";
private static final int UPPER = 10, LOWER = 40;

private AppletViewer viewer;
private afSpinalink applet;

/**
 * Arguments alternate name then value, so page("Title1", "A") puts one param named Title1 with
 * value A inside a 400 by 90 applet tag.
 */
private String page(String... params)
{
StringBuffer html = new StringBuffer("<applet code=\"afSpinalink.class\" width=\"400\" height=\"90\">\n");
for (int i = 0; i < params.length; i += 2)
	html.append("<param name=\"" + params[i] + "\" value=\"" + params[i + 1] + "\">\n");
return html.append("</applet>\n").toString();
}

/**
 * Stops the applet already hosted first, since several tests host twice and the earlier applet
 * would otherwise stay started beside the new one.
 */
private void load(String where) throws Exception
{
if (applet != null) applet.stop();
viewer = new AppletViewer(where);
applet = (afSpinalink) viewer.load();
}

private void host(String... params) throws Exception
{
// The page is written into the test's temporary folder, so a relative parameter such as BackImage
// "tile.png" resolves to a file saved beside it.
File file = new File(folder.getRoot(), "page.html");
Files.write(file.toPath(), page(params).getBytes());
load(file.getPath());
}

private void hostOverHttp(String... params) throws Exception
{
byte[] html = page(params).getBytes();
// Port 0 on the loopback address lets the system pick a free port; the server is stopped as soon
// as load returns, since the viewer's constructor has read the page by then.
HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
server.createContext("/", exchange -> {
	exchange.sendResponseHeaders(200, html.length);
	exchange.getResponseBody().write(html);
	exchange.close();
	});
server.start();
try { load("http://localhost:" + server.getAddress().getPort() + "/page.html"); }
finally { server.stop(0); }
}

/**
 * Stops whatever applet the test left started, so its running work does not carry into the next
 * test.
 */
@After
public void stopApplet()
{
if (applet != null) applet.stop();
}

/**
 * Stands in for AWT's paint, drawing the component at its current size into an off-screen RGB
 * image that tests can read pixels from.
 */
private BufferedImage paint(Component c)
{
BufferedImage image = new BufferedImage(c.size().width, c.size().height, BufferedImage.TYPE_INT_RGB);
Graphics g = image.getGraphics();
c.paint(g);
g.dispose();
return image;
}

/** Paints the applet, as its repaint would, and returns the title it hands its display. */
private String shown()
{
paint(applet);
return applet.disptext.text;
}

/**
 * A press at x 5 and height y, painting after both the down and the up as AWT would.
 */
private void press(Component c, int y)
{
c.mouseDown(null, 5, y);
paint(c);
c.mouseUp(null, 5, y);
paint(c);
}

/** What the host prints while r runs. */
private String printed(Runnable r)
{
// System.out is restored in finally even if r throws, and the trim makes "" mean nothing was
// printed.
PrintStream out = System.out;
ByteArrayOutputStream buffer = new ByteArrayOutputStream();
System.setOut(new PrintStream(buffer, true));
try { r.run(); }
finally { System.setOut(out); }
return buffer.toString().trim();
}

@Test
public void initShowsNumberedTitlesAndNotDefinedForAMissingOne() throws Exception
{
// Only Title1 is given for two items, so the second shows "Not defined"; ShowNumber prefixes each
// title with its number.
host("NumberofItems", "2", "Title1", "Alpha", "ShowNumber", "true");
assertEquals("1 Alpha", shown());
press(applet.linkList, UPPER);
assertEquals("Not defined", shown());

host("Title1", "Only");
assertEquals("Only", shown());
}

@Test
public void spinnerStepsUpAndDownAndStopsAtTheEnds() throws Exception
{
host("NumberofItems", "2", "Title1", "A", "Title2", "B");
// LOWER at the first item leaves it on A and UPPER at the last leaves it on B.
press(applet.linkList, LOWER);
assertEquals("A", shown());
press(applet.linkList, UPPER);
assertEquals("B", shown());
press(applet.linkList, UPPER);
assertEquals("B", shown());
press(applet.linkList, LOWER);
assertEquals("A", shown());
}

@Test
public void spinnerWrapsAtBothEndsWithLoopLinks() throws Exception
{
// With LoopLinks, LOWER from A wraps to B and UPPER from B wraps back to A.
host("NumberofItems", "2", "Title1", "A", "Title2", "B", "LoopLinks", "true");
press(applet.linkList, LOWER);
assertEquals("B", shown());
press(applet.linkList, UPPER);
assertEquals("A", shown());
}

@Test
public void goButtonOpensTheCurrentAddressInTheFrame() throws Exception
{
// Item 2 has no address and item 3's address cannot be parsed, so pressing Go on either prints
// nothing.
host("NumberofItems", "3", "Address1", "http://localhost/one.html", "Address3", "not an address",
     "Frame", "main");
assertEquals("showDocument: http://localhost/one.html main", printed(() -> press(applet.gotoURL, 20)));
applet.gotoURL.mouseDown(null, 5, 20);
// Releasing at height 200, outside the button, opens nothing.
assertEquals("", printed(() -> applet.gotoURL.mouseUp(null, 5, 200)));
press(applet.linkList, UPPER);
assertEquals("", printed(() -> press(applet.gotoURL, 20)));
press(applet.linkList, UPPER);
assertEquals("", printed(() -> press(applet.gotoURL, 20)));

// With no Frame parameter the target is "_self", and with the button hidden a press on the display
// opens the address.
host("NumberofItems", "1", "Address1", "http://localhost/one.html", "ShowButton", "false");
assertEquals("showDocument: http://localhost/one.html _self", printed(() -> press(applet.disptext, 5)));
}

@Test
public void statusShowsTheAddressOnAFilePageAndTheNoticeOnAnUnregisteredHttpPage() throws Exception
{
// A file page puts the address in the status line; an http page shows the notice unless
// registered, and a made-up ID counts as unregistered.
host("NumberofItems", "1", "Address1", "http://localhost/one.html");
shown();
assertEquals("http://localhost/one.html", viewer.status.getText());

hostOverHttp("NumberofItems", "1", "Address1", "http://localhost/one.html");
shown();
assertEquals(UNREGISTERED, viewer.status.getText());

hostOverHttp("NumberofItems", "1", "Address1", "http://localhost/one.html",
             "RegistrationID", "not-a-valid-code");
shown();
assertEquals(UNREGISTERED, viewer.status.getText());
}

@Test
public void linkColorIsParsedAsHexAndFallsBackToRed() throws Exception
{
host("NumberofItems", "1", "Title1", "Alpha", "LinkColor", "#00ff00");
shown();
BufferedImage text = paint(applet.disptext);
int[] pixels = text.getRGB(0, 0, text.getWidth(), text.getHeight(), null, 0, text.getWidth());
// Passes if any pixel of the display's text is exactly the parsed green.
assertTrue(Arrays.stream(pixels).anyMatch(p -> (p & 0xffffff) == 0x00ff00));
assertEquals(Color.red, applet.parseColor("not a colour"));
}

@Test
public void backImageIsTiledOverTheBackground() throws Exception
{
BufferedImage tile = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
Graphics g = tile.getGraphics();
g.setColor(Color.blue);
g.fillRect(0, 0, 10, 10);
ImageIO.write(tile, "png", new File(folder.getRoot(), "tile.png"));
// Pixel (396, 45) lies beyond the first 10 by 10 tile of the 400 by 90 applet, so it is blue only
// if the tile is repeated.
host("NumberofItems", "1", "BackImage", "tile.png");
assertEquals(Color.blue.getRGB(), paint(applet).getRGB(396, 45));
}

@Test
public void goButtonArcTurnsWhileStartedAndStopsAfterStop() throws Exception
{
host("NumberofItems", "1");
// The same 55 by 55 corner of the Go button is sampled 350 ms apart; after stop, a 150 ms wait
// lets any last step finish before the two samples must match.
int[] before = paint(applet.gotoURL).getRGB(0, 0, 55, 55, null, 0, 55);
Thread.sleep(350);
assertFalse(Arrays.equals(before, paint(applet.gotoURL).getRGB(0, 0, 55, 55, null, 0, 55)));
applet.stop();
Thread.sleep(150);
before = paint(applet.gotoURL).getRGB(0, 0, 55, 55, null, 0, 55);
Thread.sleep(350);
assertArrayEquals(before, paint(applet.gotoURL).getRGB(0, 0, 55, 55, null, 0, 55));
}
}
