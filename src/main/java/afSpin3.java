/*
 * Provides a square canvas that works in one of two modes. In display mode it only paints the text
 * it was last given, in the link colour, on black. In button mode it paints a round play-style
 * button with a coloured arc that rotates, and it calls the owner's openCurrentUrl when a press is
 * released over it. The constructor starts a background thread that advances the arc angle and
 * repaints about every waitval milliseconds. mouseDown, mouseEnter, mouseExit and mouseUp set the
 * pressed look through setButtonUp. Paints are double-buffered through an offscreen image.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

//*****************************************************************
//        Real DIsplay spin button
//*****************************************************************

class afSpin3 extends Canvas implements Runnable
{
        String label;
        /**
         * Set only from the constructor's disp argument. When it is true, paint draws just the
         * text and returns.
         */
        private boolean isdisplay;
        private  Thread thread;
        private afSpinalink dad;
        private int waitval; 
        /**
         * Start angle of the rotating arc in degrees. The thread keeps it in steps of 10 from 0 to
         * 350.
         */
        private int arc_count;
        private boolean setonce;
        private boolean cycle;

        private boolean buttonUp = true;
        private boolean mouse_is_down;
        String text = "nothing selected";
        Color UsersChoice = Color.red;
        Font font = new Font("TimesRoman", Font.PLAIN, 14);
        Color linkColor;

        /**
         * When the pointer re-enters during a press, the sunken look comes back.
         */
        public boolean mouseEnter(Event evt, int x, int y)
        {
                if(mouse_is_down)
                        setButtonUp(false);
                return true;
        }
        public void stop()
        {
              if (thread != null)
              {
                thread.stop();
                thread = null;
              }
        }

        public void setText(String ntext)
        {
                text = ntext;

                repaint();
        }

        /**
         * When the pointer leaves during a press, the raised look returns.
         */
        public boolean mouseExit(Event evt, int x, int y)
        {
                if(mouse_is_down)
                        setButtonUp(true);
                return true;
        }
        /**
         * Draws the circular bezel, the rotating arc and the play triangle. When the button is
         * pressed, every shape moves one pixel right and down.
         */
        public void paintButton(Graphics g, boolean butup)
        {
                int offset = 0;
                if(butup)
                {
                   offset=0;
                }
                else
                {
                   offset=1;
                }
                int xmid = size().width/2 - 1;
                int ymid = size().height/2-1;
                g.setColor(Color.black);
                // At 55x55, xmid and ymid are both 26, so the circle's bounding box runs from 8 to
                // 44.
                g.drawArc(xmid-18 +offset,  ymid-18+offset,  36,  36,
                          0,  360);
                g.setColor(Color.gray);
                g.drawArc(xmid-19+offset,  ymid-19+offset,  38,  38,  50,  180);
                g.setColor(Color.white);
                g.drawArc(xmid-19+offset,  ymid-19+offset,  38,  38,  240,  165);

                if(butup)
                  g.setColor(Color.green);
                else
                  g.setColor(Color.red);

                // A 200-degree arc. Its start is -arc_count, so each 10-degree step of the thread
                // turns it clockwise. It is green when raised and red when pressed.
                g.drawArc(xmid-18+offset,  ymid-18+offset,  36,  36, -arc_count,  200);

                // main triangle

                Polygon oli = new Polygon();

                // At 55x55 and raised, the points are (17,13), (40,26), (17,39) and (24,26). The
                // fourth point gives the triangle a notch at its back.
                oli.addPoint(xmid - 9+offset,  ymid - 13+offset);
                oli.addPoint(xmid + 14+offset,  ymid+offset);
                oli.addPoint(xmid - 9+offset,  ymid + 13+offset);
                oli.addPoint(xmid - 2+offset,  ymid+offset);

                g.fillPolygon(oli);
        }
        /**
         * In button mode, every paint calls dad.activatebrother before drawing the bezel, the
         * sunken face when pressed, and the arc and triangle.
         */
        public void paint(Graphics g)
        {
             g.setFont(font);

             if(isdisplay)
             {
                 g.setColor(Color.black);
                 g.fillRect(0, 0, size().width,size().height);
                 g.setColor(linkColor);
                 g.drawString(text, 5, 14);
                 return;
             }
             else
                dad.activatebrother();

             g.setColor(Color.lightGray);
             g.fillRect(0, 0, size().width, size().height);

             g.setColor(Color.lightGray);

             if(buttonUp)
                paintUp(g);
             else
             {
                  paintUp(g);
                  paintPressed(g);
             }
             paintButton(g, buttonUp);
        }

        public void paintPressed(Graphics g)
        {
                g.setColor(Color.lightGray);
                g.fillRect(6, 6, size().width - 13, size().height-13);
                g.setColor(Color.gray);

                g.drawLine(6, 6, size().width - 8, 6);
                g.drawLine(6, 6, 6, size().height - 8);
        }

        /**
         * openCurrentUrl is reached only if the press began on this canvas, which is the case
         * mouse_is_down records, and the release is over it.
         */
        public boolean mouseUp(Event evt, int x, int y)
        {
                setButtonUp(true);

                if(mouse_is_down && inside(x, y))
                     openCurrentUrl();

                mouse_is_down = false;

                return true;
        }

        public void distroy()
        {
                offscreenGraphics.dispose();
        }

     /**
      * A false disp keeps the default font and button mode. The thread is started here, so the arc
      * starts moving as soon as the object exists.
      */
     public afSpin3(afSpinalink mum, boolean disp, Font textFont, Color lincol)
        {
          linkColor = lincol;

          if(disp)
          {
            isdisplay = true;
            font = textFont;
          }

          dad = mum;
          resize(55, 55);
          waitval = 100;
          start();
        }

        /**
         * Repaints only when the pressed state actually changes, so repeated enter and exit events
         * with the same state cost nothing.
         */
        public void setButtonUp(boolean state)
        {
                if (buttonUp != state)
                {
                     buttonUp = state;
                     repaint();
                }
        }

        public void openCurrentUrl()
         {
                dad.openCurrentUrl();

         }

        private Image offscreenImage;
        private Dimension offscreenSize;
        private Graphics offscreenGraphics;

        /**
         * Double-buffers each paint in the same way as the spinner: the offscreen image is rebuilt
         * only when the size changes.
         */
        public final synchronized void update(Graphics g) {
                Dimension d = size();
                if ((offscreenImage == null) || (d.width != offscreenSize.width) || (d.height != offscreenSize.height)) {
                    offscreenImage = createImage(d.width, d.height);
                    offscreenSize = d;
                    offscreenGraphics = offscreenImage.getGraphics();
                }
                paint(offscreenGraphics);
                g.drawImage(offscreenImage, 0, 0, null);
        }


        public void setUserval(Color UserCol)
        {
           UsersChoice = UserCol;
        }


        /**
         * Outer bevel, optional background image from dad.backgroundImage, then a sunken ring and a
         * raised face with a black edge.
         */
        public void paintUp(Graphics g)
        {
         g.setColor(Color.lightGray);
    
         if(dad.backgroundImage != null) 
           g.drawImage(dad.backgroundImage,0,0,this);
         g.draw3DRect(0, 0, size().width-1, size().height-1, true);
         g.setColor(Color.lightGray);

         g.fill3DRect (4, 4, size().width - 9, size().height - 9,false);
         g.fill3DRect (6, 6, size().width - 13, size().height -13,true);

         g.setColor(Color.black);

         g.drawRect(5, 5, size().width - 12, size().height - 12);
        }

        /**
         * The null check means a second call does not start a second thread.
         */
        public void start()
        {
                if (thread == null)
                {
                    thread = new Thread(this);
                    thread.start();
                }
        }
        public boolean mouseDown(Event evt, int x, int y)
        {

                setButtonUp(false);
                mouse_is_down = true;

                return true;
        }

        /**
         * Each pass adds 10 degrees, so the arc completes a full turn in 36 passes, about 3.6
         * seconds at a waitval of 100.
         */
        public void run()
        {
          while (true)
          {
            try
                {
                        arc_count = arc_count+10;

                    if(arc_count >= 360) arc_count = 0;

                    if(cycle)
                        cycle = false;
                     else
                        cycle = true;

                     repaint();
                     Thread.sleep(waitval);
                }
                catch (InterruptedException e)
                {
                        stop();
                }
          }
        }

        /**
         * Stores the label and requests a repaint.
         */
        public void setLabel(String label)
        {
                this.label = label;
                repaint();
        }
}

/*********************************************************************
END OF CLASS
**********************************************************************/
