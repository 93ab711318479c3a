/*
 * A link-selector applet. init reads parameters into parallel title and address arrays and places
 * one afSpin2 and two afSpin3 components at fixed positions derived from panelWidth. Painting is
 * double-buffered: update draws the tiled background, the bevelled frames and the current title
 * into an offscreen image, then copies it to the screen. currentIndex picks both the entry shown
 * and the one opened by gotourl, and testButtonbuttonClicked changes it. start runs
 * checkRegistration, which decides whether the status bar shows the address or an unregistered
 * notice.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class afSpinalink extends Applet
{

Font font;    
Image backgroundImage;
private final String backImageParam = "BackImage";
private String targetFrame = "_self";
private URL myPage;
private String stMyPage;
/**
 * Set to true only in start, when checkRegistration passes, and never reset to false.
 */
boolean allowed;
private String appId;

private String protoMyPage;
public void activatebrother()
{
linkList.repaint();
}
public void stop()
{
gotoURL.stop();    
}


/**
 * Opens addresses[currentIndex] in targetFrame. A malformed address is caught and ignored, so
 * nothing happens.
 */
public void gotourl()
{   URL yahoo = null;
    try 
    {
        yahoo = new URL(addresses[currentIndex]);
       	getAppletContext().showDocument(yahoo, targetFrame);
    } catch ( MalformedURLException e ) { 
  
    } catch ( IOException e ) {
    
    }
}
private final String frameParam = "Frame";



/**
 * Validates the RegistrationID parameter when the applet is served over http.
 * Any other protocol is always accepted.
 */
boolean checkRegistration()
{
 
int modulus = 1091;
String hexstart = "f-";
String hexfin = "3L";

// Any protocol other than http returns true at once; only http pages go on to check the parameter.
boolean flag = true;
URL documentBase = this.getDocumentBase();
String  protocol = null;
protocol = documentBase.getProtocol();
int pp = protocol.compareTo("http");
if(pp == 0) flag = true;
		else {
		
		flag = false;
		return true;
		}


String reversed = "";
String unreversed;
String code = "";
//get licence passed in
String rawNum = "";
String bitup;
String bitdn; 
String digits;


  code = getParameter("RegistrationID");

  if ( code == null ) return false;

  if ( code != null ) code = code;

  code = code.trim();
  int length = code.length();

  String piece = "";


  // The loop below reverses the code one character per pass. Each pass takes substring(index,
  // length-ii). The final pass yields an empty piece, so "0123456789" becomes "9876543210".
  int index = length;
  if ( length <= 9 ) return false;
  // reverse the code one character at a time
  try {
     for ( int ii=0; ii<=length; ii++) {
        if ( --index <= 0 ) index = 0;
        piece = code.substring(index, length-ii);
        reversed = reversed + piece;
        }
        } catch(Exception e) { return false;};

  unreversed = reversed;
  int unreversedLength = unreversed.length();

  // In the reversed code, the first two characters must equal hexstart and the last two must equal
  // hexfin. rawNum skips the third-from-last character.
  String license = unreversed.substring(0,2);
  String version = unreversed.substring(unreversedLength-2,unreversedLength);
  rawNum = unreversed.substring(2,unreversedLength-3);
  int dashIndex = rawNum.indexOf("-");
  if (dashIndex < 0) return false;
  bitup = rawNum.substring(0,dashIndex);
  bitdn = rawNum.substring(dashIndex+1,rawNum.length());
  // The digits on both sides of the first dash are joined. They must parse as an int and be
  // divisible by modulus for the check to pass.
  digits = bitup+bitdn;
  String bit1 = "Code:"+code+" The Reverse:" + reversed+" licence:"+license+"  Version"+version+"\n";
  String bit2 =rawNum +"  " + digits;
  String bit3= bit1+bit2;
  int number = 1;
  try {
  number = Integer.parseInt(digits);
  } catch(Exception e) { digits = "0"; return false;};
  int remainder = 0;
  remainder = number % modulus;
  boolean versionMatches = false;
  versionMatches = hexfin.equals(version);
  boolean licenseMatches = true;
  licenseMatches = hexstart.equals(license);
  String status = "not Registered";
  if ( remainder == 0 && versionMatches && licenseMatches )
     {
      status = "Licenced";
      return true;
     }
  else
     {
      return false;
     }
    }












public void paint(Graphics g)           
{drawBackground(g);
updateText(g);    
}

public void distroy()
{ 
offscreenGraphics.dispose();
}
/**
 * Strips an optional leading '#' and parses the rest as hex, so "#00ff00" gives green. Any parse
 * failure falls back to red.
 */
Color parseColor(String col)
{
String parameterValue = col;
if (parameterValue.startsWith("#"))
  parameterValue = parameterValue.substring(1);


Color result;
try {
  int intValue = Integer.parseInt(parameterValue, 16);
  result = new Color(intValue);
  }
catch (Exception e){ 
 
	  result=Color.red;
	  }
 return result;
}	



public void drawBackground(Graphics g)
{
              
 Dimension d = size();
 g.setColor(Color.lightGray);
 g.fillRect(0, 0, size().width,size().height);
 
 if(backgroundImage !=null) 
       {
	int wid = backgroundImage.getWidth(this);
	int hei = backgroundImage.getHeight(this);
	int widAp = size().width;
	int heiAp = size().height;
	// The loops run from 0 to columns inclusive, so they draw one tile more than needed. For a
	// 300-pixel-wide applet and a 64-pixel image, columns is 5 and six tiles cover 384 pixels.
	int columns = widAp/wid+1;
	int rows = heiAp/hei+1;
	for(int x=0;x<=rows;x++)
		{
	for(int i=0;i<=columns;i++)
		{
  	 g.drawImage(backgroundImage,i*wid,x*hei,this);
	 		}
		}
	}	


 
 g.draw3DRect(1, 1, d.width-2, d.height-2,true);
 g.draw3DRect(8, 8, d.width-14, d.height-14,false);
  
 int xx = 15;
 int yy = 15;
 g.draw3DRect(xx-4,yy-4,d.width-20,59,true);
 // These inner frames are sized from panelWidth, not from the applet width. init must therefore
 // have set panelWidth before the first paint.
 g.draw3DRect(xx,yy,panelWidth-93,51,true);
 g.draw3DRect(xx+10,yy+10,panelWidth-128,30,true);
 g.draw3DRect(xx+13,yy+13,(panelWidth-185)+10,24,false);
 g.setColor(Color.black);
 g.fillRect(xx+14,yy+14,(panelWidth-185)+9,22);

 g.drawRect(9, 9, d.width-16, d.height-16);
 g.drawRect(10, 10, d.width-18, d.height-18);
} 

private Image offscreenImage;
private Dimension offscreenSize;
private Graphics offscreenGraphics;
int panelWidth;

/**
 * Recreates the offscreen buffer only when it is missing or the applet size has changed. Drawing
 * first into the buffer and then in one drawImage avoids showing a half-drawn frame.
 */
public final synchronized void update(Graphics g) 
{
 Dimension d = size();
 if ((offscreenImage == null) || (d.width != offscreenSize.width) || (d.height
!= offscreenSize.height))
	{
     offscreenImage = createImage(d.width, d.height);
     offscreenSize = d;
     offscreenGraphics = offscreenImage.getGraphics();
 	}
 // paint receives the offscreen graphics, so drawBackground and updateText draw into the buffer.
 paint(offscreenGraphics);
 g.drawImage(offscreenImage, 0, 0, null);

} 
public void updateText(Graphics g)
{
 disptext.setText(titles[currentIndex]);
 if (allowed)
 showStatus(addresses[currentIndex]);
 else
 showStatus("Spinalink is Unregistered go to http://vendor.example");
}

public void start ()
{
if (checkRegistration() ) allowed=true;
gotoURL.start();
}
public String getAppletInfo() 
{       
	return "Name: afSpinalink\r\n" +
		   "Author: Jane Doe\r\n" +	
		   "Company: Example Software";
}

boolean mouseDown;
int mouseX;
int mouseY;

public void testButtonbuttonClicked(int val)
{
currentIndex=val;
repaint();
}
        

            

public void openCurrentUrl()
{
	gotourl();
}
boolean loopLinks;

afSpin2 linkList;
afSpin3 gotoURL;
afSpin3 disptext;
public void init() 
{
// A non-numeric NumberofItems makes parseInt throw, and init fails.
String PARAM_Number = "NumberofItems";
String value =this.getParameter(PARAM_Number);
if (value != null)
	numberOfItems = Integer.parseInt(value);

String text = getParameter(frameParam);
if ( text != null )  targetFrame = text;
String LC = "ff0000";
 text = getParameter("LinkColor");
if ( text != null )  LC = text;

Color linkColor = parseColor(LC);
boolean M_ShowNumber = false;

value = getParameter("ShowNumber");
if(value != null) M_ShowNumber = Boolean.valueOf(value).booleanValue();
boolean M_Button = true;

value = getParameter("ShowButton");
if(value != null) M_Button = Boolean.valueOf(value).booleanValue();
int newpos = 0;
// With the button hidden, panelWidth grows by 60. The text area widens, and gotoURL is moved to x
// = panelWidth, past the applet's right edge.
if(M_Button == false) newpos = 60;
 value = getParameter("LoopLinks");
if(value != null) loopLinks = Boolean.valueOf(value).booleanValue();

boolean M_Bold = false;
int inbold=Font.PLAIN;
value = getParameter("Bold");
if(value != null) M_Bold = Boolean.valueOf(value).booleanValue();
if(M_Bold) inbold=Font.BOLD;

String M_Font = "TimesRoman"; 
text = getParameter("Font");
if ( text != null )  M_Font = text;
try{
   font = new Font(M_Font, inbold, 14);
}
catch (Exception e) {
font = new Font("TimesRoman", inbold, 14);
}
// Arrays hold numberOfItems+1 entries so that indexes 0 through numberOfItems can be filled from
// Title0/Address0 onward. A missing title becomes "Not defined", and a missing address stays null.
addresses =  new String[numberOfItems+1];
titles = new String[numberOfItems+1];

 for(int i=0;i<=numberOfItems;i++)  
          { 
	String titleName= "Title"+i;
	String addressName = "Address"+i; 
	String title= getParameter(titleName);
	String address= getParameter(addressName);
	if ( title != null )
	 {
	  if(M_ShowNumber)	 
	   titles[i] = ""+i+" "+title; 
 	  else
	  titles[i] = title; 
	 }
       else    
        {
	  titles[i] = "Not defined";
        }
	if ( address != null )
	  addresses[i] = address;
	}       

linkList=new afSpin2(this,numberOfItems,loopLinks);
setLayout(null);
add(linkList);
validate();
gotoURL=new afSpin3(this,false, font,linkColor);
disptext=new afSpin3(this,true, font,linkColor);
add(disptext);
disptext.move(30,30);
// With an applet 400 wide and the button shown, the text area is 215 wide, linkList sits at x 261
// and gotoURL at x 334.
panelWidth = size().width+newpos;
disptext.resize(panelWidth-185,20);
add(gotoURL);
validate();
linkList.move(panelWidth-139,16);
gotoURL.move(panelWidth-66,13);
if (M_Button==false ) gotoURL.move(panelWidth,13);

String Backgroundgraph = getParameter(backImageParam);
if ( Backgroundgraph != null ) 
{

MediaTracker mt = new MediaTracker(this);
URL db = getDocumentBase();
backgroundImage = getImage(db, Backgroundgraph);
mt.addImage(backgroundImage, 0);
try {
// Blocks until the background image loads. If the wait is interrupted, the image is dropped and
// only the grey fill is drawn.
mt.waitForID(0);
} catch (Exception  e) { backgroundImage=null;}

}
}
private String[] titles;
private String[] addresses;
private int numberOfItems = 1;
/**
 * Display starts at entry 1, even though entry 0 is also read in init.
 */
private int currentIndex = 1;
}
