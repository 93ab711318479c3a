/*
 * Stand-in for a browser's applet support, which no package on these machines offers. It reads a
 * page, takes the first <applet> tag and the <param> tags inside it, creates the applet, hands it
 * this stub and context, sizes it, calls init and start and shows it in a frame with a status
 * line. Documents the applet asks for are printed, not opened. load does all but the showing, so
 * the tests host the applet through this class without a window.
 *
 *   java AppletViewer PAGE       PAGE is an HTML file or a file: or http: URL
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer extends Frame implements AppletStub, AppletContext
{
URL page;
String code;
int width;
int height;
Hashtable<String, String> params = new Hashtable<String, String>();
Applet applet;
Label status = new Label();

private static final Pattern attribute =
    Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

/**
 * Reads the page at where, a file path or a URL, and keeps its first applet tag's code, width,
 * height and params. Parameter names are kept in lower case, as a browser ignores their case.
 */
public AppletViewer(String where) throws Exception
{
File file = new File(where);
page = file.exists() ? file.getAbsoluteFile().toURI().toURL() : new URL(where);
setTitle(page.toString());
InputStream in = page.openStream();
String html = new String(in.readAllBytes(), "ISO-8859-1");
in.close();
Matcher tag = Pattern.compile("<applet\\b([^>]*)>(.*?)(?:</applet>|\\z)",
    Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
if (!tag.find()) throw new Exception("no <applet> tag in " + page);
Hashtable<String, String> attrs = attributes(tag.group(1));
code = attrs.get("code").replaceFirst("\\.class$", "");
width = Integer.parseInt(attrs.get("width"));
height = Integer.parseInt(attrs.get("height"));
Matcher param = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(tag.group(2));
while (param.find())
	{
	Hashtable<String, String> p = attributes(param.group(1));
	if (p.get("name") != null && p.get("value") != null)
	  params.put(p.get("name").toLowerCase(), p.get("value"));
	}
}

private static Hashtable<String, String> attributes(String text)
{
Hashtable<String, String> result = new Hashtable<String, String>();
Matcher m = attribute.matcher(text);
while (m.find())
	{
	String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
	result.put(m.group(1).toLowerCase(), value);
	}
return result;
}

/**
 * Creates the applet, gives it its size before init, places it above the status line and calls
 * init then start.
 */
public Applet load() throws Exception
{
applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
applet.setStub(this);
applet.resize(width, height);
add("Center", applet);
add("South", status);
applet.init();
applet.start();
return applet;
}

public static void main(String args[]) throws Exception
{
if (args.length != 1)
	{
	System.err.println("usage: java AppletViewer PAGE");
	System.exit(2);
	}
AppletViewer viewer = new AppletViewer(args[0]);
viewer.load();
viewer.pack();
viewer.show();
System.out.println(viewer.applet.getAppletInfo());
}

/**
 * Leaving the page stops the applet and coming back starts it again, as a browser does when the
 * window is iconified and restored; closing stops and destroys it.
 */
public boolean handleEvent(Event evt)
{
switch (evt.id)
	{
	case Event.WINDOW_ICONIFY:
	  applet.stop();
	  return true;
	case Event.WINDOW_DEICONIFY:
	  applet.start();
	  return true;
	case Event.WINDOW_DESTROY:
	  applet.stop();
	  applet.destroy();
	  System.exit(0);
	}
return super.handleEvent(evt);
}

// AppletStub

public boolean isActive() { return true; }
public URL getDocumentBase() { return page; }

public URL getCodeBase()
{
try { return new URL(page, "."); }
catch (Exception e) { return page; }
}

public String getParameter(String name) { return params.get(name.toLowerCase()); }
public AppletContext getAppletContext() { return this; }
public void appletResize(int width, int height) { }

// AppletContext

public void showStatus(String text)
{
status.setText(text);
System.out.println("status: " + text);
}

public void showDocument(URL url) { showDocument(url, "_self"); }
public void showDocument(URL url, String target) { System.out.println("showDocument: " + url + " " + target); }
public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
public AudioClip getAudioClip(URL url) { return null; }
public Applet getApplet(String name) { return null; }
public Enumeration<Applet> getApplets() { return null; }
public void setStream(String key, InputStream stream) { }
public InputStream getStream(String key) { return null; }
public Iterator<String> getStreamKeys() { return null; }
}
