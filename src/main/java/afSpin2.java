/*
 * Draws a two-half up/down spinner on a canvas and keeps an integer value between a minimum of 1
 * and a maximum given at construction. mouseDown records which half was hit and requests a
 * repaint, and paint then draws that half sunken through paintPressed. On paints where the cycle
 * flag ends up true, paintPressed also steps the value, wrapping or clamping at the ends, and
 * passes the new value to the owner through testButtonbuttonClicked. mouseUp restores the raised
 * look. update double-buffers every paint through an offscreen image that is rebuilt whenever the
 * size changes.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

//**************************************************************
// numeric Up Down
//**************************************************************
class afSpin2 extends Canvas
{
  
    /**
     * Owner of this control. Its backgroundImage, when non-null, is drawn as the background, and
     * it receives every stepped value.
     */
    afSpinalink dad;

    /**
     * Current value. It starts at 1 and moves by increment, bounded by minvalue (1) and maxvalue
     * (the constructor's MV).
     */
    private int valofspin;
    private int increment;
    private int maxvalue;
    private int minvalue; 

    /**
     * Flipped at the start of every paint. paintPressed only changes the value when it is true, so
     * the value changes on every other paint that happens while a half is held. It also picks
     * between red and green for the arrow.
     */
    private  boolean cycle;
        
    String label;

    /**
     * When true, the value wraps past either end instead of stopping there.
     */
    private boolean looplink = false;
    /**
     * True while no press is in progress. It sends paint to the raised drawing instead of
     * paintPressed.
     */
    private boolean buttonUp;
    private boolean mouse_is_down;
    private boolean top_pressed;
    private boolean bot_pressed;

    public void paint(Graphics g)
    {
         // The flip comes before any drawing so that paintPressed sees the new state on this same
         // paint.
         if(cycle)
                      cycle = false;
                else
                      cycle = true;

         g.setColor(Color.lightGray);
         g.fillRect(0, 0, size().width, size().height);

         g.setColor(Color.lightGray);

        if(dad.backgroundImage != null) 
          g.drawImage(dad.backgroundImage,0,0,this);
        g.draw3DRect(0, 0, size().width-1, size().height-1, true);
        g.setColor(Color.black);
        // Frame and divider. With the default height of 50 the divider runs at y 24, one pixel
        // above the halfway point that mouseDown tests against.
        g.drawRect (4, 4, size().width - 11, size().height - 10);
        g.drawLine (5, size().height/2 -1, size().width - 8, size().height/2 -1);


        if(buttonUp)
        {
           paintUp(g);
           ArrowsUp(g);
        }
        else
        {
          paintPressed(g);
        }

        
    }
        /**
         * Draws both halves raised, then repaints the pressed half sunken with gray top-left edges
         * and a one-pixel-shifted arrow, and leaves the other arrow red. On paints where cycle is
         * true it moves the value by increment: up for the top half, down for the bottom half.
         * It then either wraps or clamps the result, stores it in label, and reports it to dad. If
         * neither half is flagged, nothing beyond the raised halves is drawn.
         */
        public void paintPressed(Graphics g)
        {
                paintUp(g);

                Dimension d = size();
                int h = d.height;
                int w = d.width;

                g.setColor(Color.lightGray);


                if(top_pressed == true)
                {
                      g.fillRect (5, 5, size().width - 12, size().height/2 -6);
                      g.setColor(Color.gray);

                      g.drawLine (5, 5, size().width - 7, 5);
                      g.drawLine (5, 5, 5, size().height/2 -1);

                      if(cycle)
                          g.setColor(Color.red);
                      else
                          g.setColor(Color.green);


                      // internal tri for top
                  
                      Polygon nick = new Polygon();
                      // At the default size of 60x50 this arrow's points are (29,10), (14,18) and
                      // (44,18), which is the raised arrow moved one pixel right and down.
                      nick.addPoint(w/2 -2+1, h/2 - h/3+1);
                      nick.addPoint(w/2 - w/4 -2+1, h/2 - h/6+1);
                      nick.addPoint(w/2 + w/4-2+1, h/2 - h/6+1);
                      g.fillPolygon(nick);

                      g.drawLine(w/2 - w/4 -2+1, h/2 - h/6+1+1, w/2 + w/4-3+1, h/2 - h/6 +1+ 1);
                      g.drawLine(w/2 - w/4 -2+1, h/2 - h/6+3+1, w/2 + w/4-3+1, h/2 - h/6 +3+ 1);

                      g.setColor(Color.red);
                      // bottom internal triangle

                      Polygon olis = new Polygon();

                      olis.addPoint(w/2 -2, h/2 + h/3 - 2);
                      olis.addPoint(w/2 - w/4 -2+1, h/2 + h/6 - 1);
                      olis.addPoint(w/2 + w/4-2-1, h/2 + h/6 - 1);
                      g.fillPolygon(olis);

                      g.drawLine(w/2 - w/4 -2, h/2 + h/6 -1 - 2, w/2 + w/4-3, h/2 + h/6 -1- 2);
                      g.drawLine(w/2 - w/4 -2, h/2 + h/6 -1 - 4, w/2 + w/4-3, h/2 + h/6 -1- 4);

                      // Stepping happens only here, so a paint with cycle false redraws the
                      // pressed look without changing the value.
                      if(cycle)
                      {
                          valofspin = valofspin + increment;
                          if(looplink)
                          {
                              // Example with maxvalue 10: a value of 10 becomes 11 and wraps to 1
                              // when looplink is set, or is held at 10 otherwise.
                              if(valofspin > maxvalue)
                                  valofspin = minvalue;
                          }
                          else
                          {
                              if(valofspin > maxvalue)
                                  valofspin = maxvalue;
                          }
                           dad.testButtonbuttonClicked(valofspin);
                           label = "upper"+valofspin;
                      }

                } // if top_pressed
               else if(bot_pressed == true)
               {

                     // Sunken fill of the lower half, which starts at height/2 and so lies just
                     // below the divider.
                     g.fillRect (5, size().height/2, size().width - 12, size().height/2 -6);
                     g.setColor(Color.gray);

                     g.drawLine (5, size().height/2, size().width - 7, size().height/2);
                     g.drawLine (5, size().height/2, 5, size().height/2 + size().height/2 -6);

                      if(cycle)
                          g.setColor(Color.red);
                      else
                          g.setColor(Color.green);



                      // internal tri for bot 
                  
                      Polygon oli = new Polygon();

                      // The bottom arrow moved one pixel right and down, which makes it look
                      // pressed.
                      oli.addPoint(w/2 -2+1, h/2 + h/3 - 2+1);
                      oli.addPoint(w/2 - w/4 -2+ 1+1, h/2 + h/6 - 1+1);
                      oli.addPoint(w/2 + w/4-2-1+ 1, h/2 + h/6 - 1+1);

                      g.drawLine(w/2 - w/4 -2+1, h/2 + h/6 -1 - 2+1, w/2 + w/4-3+1, h/2 + h/6 -1- 2+1);
                      g.drawLine(w/2 - w/4 -2+1, h/2 + h/6 -1 - 4+1, w/2 + w/4-3+1, h/2 + h/6 -1- 4+1);

                      g.fillPolygon(oli);

                      g.setColor(Color.red);

                      // top internal triangle

                      Polygon nicks = new Polygon();
                      nicks.addPoint(w/2 -2, h/2 - h/3);
                      nicks.addPoint(w/2 - w/4 -2, h/2 - h/6);
                      nicks.addPoint(w/2 + w/4-2, h/2 - h/6);

                      g.fillPolygon(nicks);

                      g.drawLine(w/2 - w/4 -2, h/2 - h/6 +1, w/2 + w/4-3, h/2 - h/6 + 1);
                      g.drawLine(w/2 - w/4 -2, h/2 - h/6 +3, w/2 + w/4-3, h/2 - h/6 + 3);



                      if(cycle)
                      {


                          // Example with maxvalue 10: a value of 1 becomes 0 and wraps to 10 when
                          // looplink is set, or is held at 1 otherwise.
                          valofspin= valofspin -increment;
                          if(looplink)
                          {
                              if(valofspin < minvalue)
                                  valofspin = maxvalue;
                          }
                          else
                          {
                              if(valofspin < minvalue)
                                  valofspin = minvalue;
                          }
                          label = "lower"+valofspin;
        
                          dad.testButtonbuttonClicked(valofspin);
                      }

                }
                g.setColor(Color.black);
        }


    /**
     * Ends a press. buttonUp is set to true before the flags are cleared, so the next paint takes
     * the raised branch whatever state the flags are in.
     */
    public boolean mouseUp(Event evt, int x, int y)
    {
        buttonUp = true;
        label = "niether"+valofspin;
        mouse_is_down = false;

        repaint();

        top_pressed = false;
        bot_pressed = false;


        return true;
    }

        public void distroy()
        {
                offscreenGraphics.dispose();
        }


        private Image offscreenImage;
        private Dimension offscreenSize;
        private Graphics offscreenGraphics;

        /**
         * Replaces the default update so that the canvas is not cleared first. Drawing goes into
         * an offscreen image, which is recreated when it is missing or the size has changed, and
         * the finished image is copied in one step.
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


        /**
         * Draws both halves as raised bevelled boxes. The top box covers y 5 to height/2-1 and the
         * bottom box starts at height/2.
         */
        public void paintUp(Graphics g)
        {
            g.setColor(Color.lightGray);
            g.fill3DRect(5, 5,  size().width - 12, size().height/2-6,  true);
            g.fill3DRect(5, size().height/2,  size().width - 12, size().height/2-6,  true);
        }

        /**
         * Draws the up and down arrows in their raised positions. At the default size of 60x50 the
         * up arrow is (28,9), (13,17) and (43,17).
         */
        public void ArrowsUp(Graphics g)
        {

                   Dimension d = size();
                   int h = d.height;
                   int w = d.width;

                     if(cycle)
                        g.setColor(Color.red);
                     else
                        g.setColor(new Color(225,0,0));

                     Polygon nick = new Polygon();
                     nick.addPoint(w/2 -2, h/2 - h/3);
                     nick.addPoint(w/2 - w/4 -2, h/2 - h/6);
                     nick.addPoint(w/2 + w/4-2, h/2 - h/6);
                     g.fillPolygon(nick);

                     g.drawLine(w/2 - w/4 -2, h/2 - h/6 +1, w/2 + w/4-3, h/2 - h/6 + 1);
                     g.drawLine(w/2 - w/4 -2, h/2 - h/6 +3, w/2 + w/4-3, h/2 - h/6 + 3);

                     Polygon oli = new Polygon();

                     oli.addPoint(w/2 -2, h/2 + h/3 - 2);
                     oli.addPoint(w/2 - w/4 -2+1, h/2 + h/6 - 1);
                     oli.addPoint(w/2 + w/4-2-1, h/2 + h/6 - 1);
                     g.fillPolygon(oli);

                     g.drawLine(w/2 - w/4 -2, h/2 + h/6 -1 - 2, w/2 + w/4-3, h/2 + h/6 -1- 2);
                     g.drawLine(w/2 - w/4 -2, h/2 + h/6 -1 - 4, w/2 + w/4-3, h/2 + h/6 -1- 4);
        }
        /**
         * Starts a press and picks the half from y. A y of exactly height/2 counts as the top
         * half, so with height 50 the value 25 is top and 26 is bottom.
         */
        public boolean mouseDown(Event evt, int x, int y)
        {

                buttonUp = false;

                mouse_is_down = true;

                repaint();

                Dimension d = size();
                if(y <= d.height/2)
                {
                   label = "upper";
                   top_pressed = true;
                }
                else
                {

                   label = "lower";
                   bot_pressed = true;
                }
                return true;
        }
        

       
     /**
      * The value starts at 1 with a step of 1 and a range of 1 to MV. The loop flag chooses
      * wrapping. The size is fixed at 60x50.
      */
     public afSpin2(afSpinalink owner, int MV, boolean loop)
        {
        
          looplink = loop;
          dad = owner;

          top_pressed = false;
          buttonUp = true;
          bot_pressed = false;

          valofspin = 1;
          increment = 1;
          maxvalue = MV;
          minvalue= 1;



          int widthofbut = 60;
          int heightofbut = 50;

          resize(widthofbut, heightofbut);

       

        }


}
