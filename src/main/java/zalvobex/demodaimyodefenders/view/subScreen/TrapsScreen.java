/*
 * Runs the trap store screen. The constructor draws the store tile map and its floor objects, and
 * adds a money readout, a back button, the player's inventory bar and six trap buttons whose list
 * order matches the trap list from Controller. A child EventScriptsScreen plays a scripted helper
 * unit called "boss" and a help book. Touching the helper starts a question-and-answer loop, and
 * each answer script queues scene steps. One answer queues scripts that build a sample purchase
 * window and change its quantity and cost, and that window is torn down through extraComponents.
 * Touches are scaled to a 480x320 space, and a hit on a trap button asks the renderer for a
 * ConfirmTrapScreen, which comes back through receiveScreen with the chosen trap.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.FloorObject;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.RotableComponent;
import zalvobex.demodaimyodefenders.beans.Script;
import zalvobex.demodaimyodefenders.beans.TileMap;
import zalvobex.demodaimyodefenders.beans.Trap;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.MapsArray;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

public class TrapsScreen extends Screen{
    /**
     * Last touch, already scaled to the 480x320 space in onTouchEvent; trpsColosion reads these
     * fields rather than its own parameters.
     */
    private int xTouch=0;
    private int yTouch=0;
    /**
     * Holds the most recently generated text word of the sample window; showConfirmScreen
     * reassigns it for the name and for each description line, and each one is also kept in
     * extraComponents.
     */
    private Palavra p;
    /**
     * Cost word of the sample window, replaced by the recalculate scripts; it must already exist
     * (showConfirmScreen has run) before they call removeMe on it.
     */
    Palavra pcost;
    /**
     * Quantity word shown beside the plus and minus buttons, replaced together with pcost.
     */
    Palavra pnuberx;
    /**
     * Money readout word; null until the first setmoney call, which decides whether an old word
     * must be removed.
     */
    private Palavra pmoney;
    private GeradorDePalavras palavras= Controller.getInstance().getWordGen();
    
    /**
     * Helper unit from the tutorial scene, assigned by the scriptNext script set in the
     * constructor; onTouchEvent tests touches against it.
     */
    RotableComponent boss;
    /**
     * Anchor of the sample window content, set by showConfirmScreen; the recalculate scripts place
     * their words relative to it, so they only work after that script.
     */
    Position positionModel;
    /**
     * Quantity shown in the sample window, starting at 1. Answer 0 queues plus, plus, minus,
     * minus, so it goes 1, 2, 3, 2, 1 and ends where it began.
     */
    int num=1;
    
    /**
     * Index-aligned with btListTraps: button i selects trapsBox.get(i). The tutorial scripts
     * always use index 1.
     */
    private List<Trap> trapsBox=Controller.getInstance().getPointsTrapsBox();
    
    /**
     * Fixed button positions in the 480x320 touch space; the order in which the constructor adds
     * the buttons gives each one its trap index.
     */
    private Position positionBtGosunkugi=new Position(145, 170);
    private Position positionBtDokubutsu=new Position(145, 104);
    private Position positionBtOtoshiana=new Position(240, 164);
    private Position positionBtHi=new Position(240, 104);
    private Position positionBtSake=new Position(337, 170);
    private Position positionBtGokuin=new Position(338, 102);
    /**
     * Position of the back button tested in onTouchEvent.
     */
    private Position poaitionBtBack=new Position(438, 280);
    
    private Player player=Controller.getInstance().getPlayer();
    
    /**
     * Trap under the latest touch, or null when no trap button was hit; receiveScreen passes it to
     * the confirm screen.
     */
    private Trap base=null;
                
    
    //Money display components
    private Component backgroundMoney;
    /**
     * Coin icon placed relative to backgroundMoney; the money word is anchored to its position.
     */
    private Component imgMoney;
    
    /**
     * Trap buttons in index order 0 to 5, matching trapsBox.
     */
    private List<Button> btListTraps;
    private Button btback;
    
    /**
     * True while a confirm screen may be requested. onTouchEvent clears it when it calls
     * requestSubScreen, and receiveScreen sets it again, so repeated touches before delivery don't
     * request a second screen.
     */
    private boolean loading=true;
    
    /**
     * Every component of the sample window, so removeConfirmScreen can take them all off the
     * tutorial layer at once.
     */
    List<Component> extraComponents=new ArrayList<Component>();
    
    /**
     * Child screen that runs the helper's scene queue and dialog; it is created in the constructor
     * and added to this screen's subscreens.
     */
    EventScriptsScreen tutorialScreen;
    /**
     * Scene step that removes the whole sample window. Its work happens in execute(float); the
     * no-argument execute does nothing.
     */
    private Script removeConfirmScreen = new Script() {
        @Override
        public void execute() {
        }

        @Override
        public void execute(float difftime) {
            // The counter never increments and the size shrinks on each pass, so the loop keeps
            // taking the head element until the list is empty.
            for(int i=0;i<extraComponents.size(); ){
                Component tmp=extraComponents.remove(0);
                tmp.removeMe();
            }
            // Drops itself from the tutorial's active scripts once its work is done, so the
            // removal is a one-shot step.
            tutorialScreen.activeScripts.remove(this);
        }
    };
    /**
     * Scene step that raises num by one and rebuilds the cost and quantity words. For example, a
     * unit cost of 10 with num going from 1 to 2 gives "cost 20".
     */
    private Script recalculatePriceNumberPlus = new Script() {
        @Override
        public void execute() {
        }

        @Override
        public void execute(float difftime) {
            num+=1;
            
            //update price words
            pcost.removeMe();
            extraComponents.remove(pcost);
            // The cost comes from trapsBox.get(1), the same trap showConfirmScreen shows,
            // multiplied by the new quantity.
            pcost= palavras.generateWord(tutorialScreen.firstLayer,"cost "+trapsBox.get(1).getCost()*num, new Position(positionModel,25f,10f));
            pcost.addMe();
            extraComponents.add(pcost);
            
            //update number words
            pnuberx.removeMe();
            extraComponents.remove(pnuberx);
            pnuberx= palavras.generateWord(tutorialScreen.firstLayer,""+num, new Position(positionModel,57f,-10f));
            pnuberx.addMe();
            extraComponents.add(pnuberx);
            // Self-removal so each queued instance applies exactly one increment.
            tutorialScreen.activeScripts.remove(this);
        }
    };
    /**
     * Scene step that lowers num by one and rebuilds the same two words. num has no lower bound
     * here; in the tutorial, each decrement follows an increment, so it stays at 1 or above.
     */
    private Script recalculatePriceNumberMinus = new Script() {
        @Override
        public void execute() {
        }

        @Override
        public void execute(float difftime) {
            num-=1;
            
            //update price words
            pcost.removeMe();
            extraComponents.remove(pcost);
            // The cost word x offset here is 28, against 25 in showConfirmScreen and the plus
            // script, so after a minus step the cost text sits 3 units further right.
            pcost= palavras.generateWord(tutorialScreen.firstLayer,"cost "+trapsBox.get(1).getCost()*num, new Position(positionModel,28f,10f));
            pcost.addMe();
            extraComponents.add(pcost);
            
            //update number words
            pnuberx.removeMe();
            extraComponents.remove(pnuberx);
            pnuberx= palavras.generateWord(tutorialScreen.firstLayer,""+num, new Position(positionModel,57f,-10f));
            pnuberx.addMe();
            extraComponents.add(pnuberx);
            tutorialScreen.activeScripts.remove(this);
        }
    };
    /**
     * Scene step that builds the sample purchase window on the tutorial's first layer: a
     * background, a model frame, plus/minus and yes/no buttons, the trap name, icon, cost,
     * quantity and description lines. Every part goes into extraComponents.
     */
    private Script showConfirmScreen = new Script() {
        @Override
        public void execute() {
        }

        @Override
        public void execute(float difftime) {
            
            //show background
            Position positionbackground=new Position(170,60);
            // Derived from the background position with an offset of (40, 80); every other window
            // element is placed relative to one of these two positions.
            positionModel=new Position(positionbackground,40,80);
            Component background = new Component(tutorialScreen.firstLayer);
            background.setPosition(positionbackground);
            background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 54,191,76,203,210,260);
            extraComponents.add(background);

            //Show icon of selected trap
            Component img = new Component(tutorialScreen.firstLayer);
            // Always the trap at index 1, the one behind the second trap button.
            Trap trap=trapsBox.get(1);
            
            //show model trap
            Component model = new Component(tutorialScreen.firstLayer);
            model.setPosition(positionModel);
            model.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 219,0,120,138);
            extraComponents.add(model);
            
            //show bts to select amount to buy
            Button btAdd = new Button(tutorialScreen.firstLayer, new Position(positionModel, 35f, -15f),2);
            btAdd.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 160, 240, 71, 33, 20, 20);
            extraComponents.add(btAdd);
            
            Button btRemove = new Button(tutorialScreen.firstLayer, new Position(positionModel, 75f, -15f),2);
            btRemove.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 228,240,73,33,20,20);
            extraComponents.add(btRemove);
            
            //show buttons yes and no
            Button BtNo = new Button(tutorialScreen.firstLayer,new Position(positionbackground, 150f, 5f),1);
            BtNo.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 267,140,50,48,32,32);
            extraComponents.add(BtNo);
            
            Button btYes = new Button(tutorialScreen.firstLayer, new Position(positionbackground, 25f, 5f),1);
            btYes.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 324,140,45,46,32,32);
            extraComponents.add(btYes);
            
            //show name
            String name=trap.getName();
            // The name sits 145 units above the model anchor, near the top of the frame.
            p = palavras.generateWord(tutorialScreen.firstLayer,""+name, new Position(positionModel,10f,145f));
            p.addMe();
            extraComponents.add(p);

            //Show img
            img.setPosition(new Position(positionModel,49f,79f));
            // The icon texture and its region come from the trap's own image parameters, so any
            // trap in trapsBox can be shown here.
            img.addMe(trap.getIcon(),trap.getImgParam().getXTex(),
                    trap.getImgParam().getYTex(),trap.getImgParam().getWidthTex(),trap.getImgParam().getHeightTex());
            extraComponents.add(img);
            
            //show values for unit
            pcost= palavras.generateWord(tutorialScreen.firstLayer,"cost "+trap.getCost()*num, new Position(positionModel,25f,10f));
            pcost.addMe();
            extraComponents.add(pcost);
            
            Component quad = new Component(tutorialScreen.firstLayer);
            quad.setPosition(new Position(positionModel,58f,-15f));
            // Small box drawn behind the quantity digit at almost the same offset as pnuberx.
            quad.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 508,508,2,1, 15, 16);

            extraComponents.add(quad);
            
            pnuberx= palavras.generateWord(tutorialScreen.firstLayer,""+num, new Position(positionModel,57f,-10f));
            // The first quantity word is drawn at scale 0.9, while the recalculate scripts re-add
            // their replacements with the no-argument addMe.
            pnuberx.addMe(0.9f);
            extraComponents.add(pnuberx);
            // Description lines are chosen by exact, case-sensitive name match. Each branch places
            // two to four lines at scale 0.8, stepping down 13 units, at y offsets 63, 50, 37 and
            // 25. A name matching none of the branches gets no description.
            if(trap.getName().equals("ice bomb")){
                p= palavras.generateWord(tutorialScreen.firstLayer,"freezes all enemies inside",
                        new Position(positionModel,-22F,63f));
                p.addMe(0.8f);
                extraComponents.add(p);
                p= palavras.generateWord(tutorialScreen.firstLayer,"effect area for 2 seconds ",new Position(positionModel,-22F,50f));
                p.addMe(0.8f);
                extraComponents.add(p);
                p= palavras.generateWord(tutorialScreen.firstLayer,"and small damages",new Position(positionModel,-22F,37f));
                p.addMe(0.8f);
                extraComponents.add(p);
            }else if(trap.getName().equals("smoke bomb")){
                p= palavras.generateWord(tutorialScreen.firstLayer,"slows all enemies iside the ",
                        new Position(positionModel,-22F,63f));
                p.addMe(0.8f);
                extraComponents.add(p);
                p= palavras.generateWord(tutorialScreen.firstLayer,"effect area for 3 seconds",new Position(positionModel,-22F,50f));
                p.addMe(0.8f);
                extraComponents.add(p);
                
            }else if(trap.getName().equals("Otoshiana Trap")){
                    p= palavras.generateWord(tutorialScreen.firstLayer,"throw all enemies insede",
                            new Position(positionModel,-25F,63f));
                    p.addMe(0.8f);
                    extraComponents.add(p);
                    p= palavras.generateWord(tutorialScreen.firstLayer,"squares to the entrance of",
                            new Position(positionModel,-25F,50f));
                    p.addMe(0.8f);
                    extraComponents.add(p);
                    p= palavras.generateWord(tutorialScreen.firstLayer,"the floor below them ",
                            new Position(positionModel,-25F,37f));
                    p.addMe(0.8f);
                    extraComponents.add(p);
                }else if(trap.getName().equals("Hi Trap")){
                    p= palavras.generateWord(tutorialScreen.firstLayer,"deals great damage to the",
                            new Position(positionModel,-18F,63f));
                    p.addMe(0.8f);
                    extraComponents.add(p);
                    p= palavras.generateWord(tutorialScreen.firstLayer,"all enemies inside the ",
                            new Position(positionModel,-15F,50f));
                    p.addMe(0.8f);
                    extraComponents.add(p);
                    p= palavras.generateWord(tutorialScreen.firstLayer,"exposionthe effect area ",
                            new Position(positionModel,-18F,37f));
                    p.addMe(0.8f);
                    extraComponents.add(p);
                }else if(trap.getName().equals("Sake Trap")){
                    p= palavras.generateWord(tutorialScreen.firstLayer,"reduces enemies defenses",
                            new Position(positionModel,-25F,63f));
                    p.addMe(0.8f);
                    extraComponents.add(p);
                    p= palavras.generateWord(tutorialScreen.firstLayer," by 50% inside the effects",
                            new Position(positionModel,-25F,50f));
                    p.addMe(0.8f);
                    extraComponents.add(p);
                    p= palavras.generateWord(tutorialScreen.firstLayer,"area",
                            new Position(positionModel,-18F,37f));
                    p.addMe(0.8f);
                    extraComponents.add(p);
                }else if(trap.getName().equals("Gokuin Trap")){
                    p= palavras.generateWord(tutorialScreen.firstLayer,"stuns enemy ghost and",
                            new Position(positionModel,-15F,63f));
                    p.addMe(0.8f);
                    extraComponents.add(p);
                    p= palavras.generateWord(tutorialScreen.firstLayer,"demons for 5 seconds and",
                            new Position(positionModel,-18F,50f));
                    p.addMe(0.8f);
                    extraComponents.add(p);
                    p= palavras.generateWord(tutorialScreen.firstLayer,"deals a small damage",
                            new Position(positionModel,-15F,37f));
                    p.addMe(0.8f);
                    extraComponents.add(p);
                    p= palavras.generateWord(tutorialScreen.firstLayer,"inside effect area",
                            new Position(positionModel,-15F,25f));
                    p.addMe(0.8f);
                    extraComponents.add(p);
                }
            // Self-removal so the window is built once per queued run.
            tutorialScreen.activeScripts.remove(this);
        }
    };
    
    
    //scripted conversation
    List<String> questions;
    List<Script> answers;
    
    /**
     * Builds the scene graph in a fixed order. The coin icon must exist before setmoney, since the
     * money word is anchored to it. The tutorial screen must be set up before the answer scripts
     * run, and those scripts only run after the constructor finishes.
     */
    public TrapsScreen(Screen father) {
        super(father);
        // Marks this screen as current; goBack hands the marker back to the parent.
        Controller.actualScreen=this;
        //--------------------buttons------------------
        btListTraps=new ArrayList<Button>();
        //--------------------backgound of map---------
        TileMap tilemap=MapsArray.getMap("trapsstore.tmd");
        // The column count is taken from row 0 and the row count from the number of rows, so the
        // map is assumed to be rectangular.
        int w=tilemap.spritesFloor[0].length;
        int h=tilemap.spritesFloor.length;
        for(int i=0;i<w;i++){
            for(int j=0;j<h;j++){
                // Each tile is a 16x16 component, but it is placed on a 32-unit grid: i<<5 is
                // i*32, so column 3, row 2 lands at (96, 64) relative to the screen position.
                Component tile = new Component(this, 16, 16);
                tile.setSprite(tilemap.spritesFloor[j][i]);
                tile.addMe(tilemap.tilesets.get(tilemap.imagesSprite[j][i]));
                tile.setPosition(new Position(position,i<<5,j<<5));
            }
        }
        {
            // Floor objects store y from the map's top edge. hh - rawY converts it to this
            // screen's upward y; for example, with 10 rows hh is 320, and rawY 64 becomes y 256.
            int sz=tilemap.objects.size();
            int hh=h*32;
            for(int i=0;i<sz;i++){
                FloorObject tmp = tilemap.objects.get(i);
                tmp.setPosition(new Position(getPosition(), tmp.getPosition().getRawX(), hh-tmp.getPosition().getRawY()));
                tmp.setScreen(this);
                tmp.addMe(tilemap.tilesets.get(tmp.getImageNumber()));
            }
        }
        
        //-------background money---------------------
        backgroundMoney=new Component(this);
        // Fixed spot for the money panel in the 480x320 space; the coin icon and the money word
        // are offsets from it.
        backgroundMoney.getPosition().setX(404);
        backgroundMoney.getPosition().setY(200);
        backgroundMoney.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 465,397,50,30,70,30);
        
        //-------Img money----------------------------
        imgMoney = new Component(this);
        imgMoney.setPosition(new Position(backgroundMoney.getPosition(),4f,8f));
        imgMoney.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 264,398,22,16);
        
        //------------ value money----------------
        setmoney();
        
        //---Back bt-----------------------------
        btback=new Button(this, poaitionBtBack, 1);
        btback.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 419, 417, 41, 38);
        
        //---Inventory----------------------------
        player.getInventory().removeMe();
        player.getInventory().getPosition().setX(120);
        player.getInventory().getPosition().setY(-17);
        player.getInventory().setFather(this);
        player.getInventory().addMe();
        
        // Adding order defines indices 0 to 5, which must match the order of trapsBox for
        // trpsColosion to return the right trap.
        btListTraps.add(new Button(this, positionBtGosunkugi, 1));
        btListTraps.get(0).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 480, 128, 32, 32);
        
        btListTraps.add(new Button(this, positionBtDokubutsu, 1));
        btListTraps.get(1).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 448, 128, 32, 32);
        
        btListTraps.add(new Button(this, positionBtOtoshiana, 1));
        btListTraps.get(2).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 352, 128, 32, 32);
        
        btListTraps.add(new Button(this, positionBtHi, 1));
        btListTraps.get(3).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 416, 128, 32, 32);

        btListTraps.add(new Button(this, positionBtSake, 1));
        btListTraps.get(4).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 384, 128, 32, 32);
        
        btListTraps.add(new Button(this, positionBtGokuin, 1));
        btListTraps.get(5).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 320, 160, 32, 32);
        
        //Script TrapScreen
        tutorialScreen=new EventScriptsScreen(this){
            @Override
            public boolean onTouchEvent(MotionEvent event) { 
                super.onTouchEvent(event);

                return scene.isEmpty() && !tutorialScreen.questionTime;
            }

        };
        // Initial scene: load the helper, move it to (32, 160), load the help book at (38, 194),
        // then turn the helper.
        tutorialScreen.getScene().add(tutorialScreen.srcLoadUnitSL("boss",0));
        tutorialScreen.getScene().add(tutorialScreen.srcMove("boss", 32, 160));
        //dialog layer
        tutorialScreen.getScene().add(tutorialScreen.srcLoadBook("helpBook", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 34, 256, 48, 64, 12, 16));
        tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 38, 194));
        
        tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss",2));//turn boss
        // Runs once to capture the helper unit after the scene has loaded it, then clears itself
        // so the lookup isn't repeated.
        tutorialScreen.scriptNext=new Script() {
            @Override
            public void execute() {
                boss=tutorialScreen.getSceneVariable("boss");
                tutorialScreen.scriptNext=null;
            }
        };
        
        // Adding the tutorial makes it one of the subscreens counted by the size check in
        // onTouchEvent.
        getSubscreens().add(tutorialScreen);
        
        //cria questions and answers!
        {
        questions = new ArrayList<String>(); 
        questions.add("Tell me how to buy traps.");
        questions.add("Tell me how to trap my enemies with traps.");
        questions.add("Tell me about why warriors don't like traps.");
        questions.add("Tell me good bye and stop talking.");
        
        answers = new ArrayList<Script>();
        // Answer 0 walks through a purchase. It queues showConfirmScreen, two plus steps, two
        // minus steps and then removeConfirmScreen, so the quantity goes 1, 2, 3, 2, 1. The sample
        // window is gone before the question is asked again.
        answers.add(new Script() {
            @Override
            public void execute() {
                //answer 0 how buy a trap.
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("If you ever asked another helper a similar question"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Then you have a prety good idea how to do it."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("But since it's my job, let me tell you."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("First click on one of the traps inside the store."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 115, 104, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss",2));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Like this one on my right side."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
                
                //show confirm screen and its components
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("A Small window like this should open."));
                
                // Has to come before the recalculate steps, which rely on positionModel, pcost and
                // pnuberx that it sets.
                tutorialScreen.getScene().add(showConfirmScreen);
                
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 200, 150, 160));
                
                tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss",2));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Read the description to make sure you choose the right trap."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss",2));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Click on the Plus button"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(4));

                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 242, 132, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss",2));
                tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16, 0.3f));
                // Each increment follows a jump of the helper toward the plus button.
                tutorialScreen.getScene().add(recalculatePriceNumberPlus);
                tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16, 0.3f));
                tutorialScreen.getScene().add(recalculatePriceNumberPlus);

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("And Minus button"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(4));
                
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 280, 132, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss",2));
                tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16, 0.3f));
                // Each decrement follows a jump of the helper toward the minus button, bringing
                // the quantity back down.
                tutorialScreen.getScene().add(recalculatePriceNumberMinus);
                tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16, 0.3f));
                tutorialScreen.getScene().add(recalculatePriceNumberMinus);
                
                tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss",0));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("To select the amount you want to buy."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
                
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Finally, click on the Buy button to finish the contract."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
                
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 195, 80, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss",2));
                tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16, 0.3f));

                tutorialScreen.getScene().add(tutorialScreen.srcWrite("The new traps will be sent to your inventory bar."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss",1));
                
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("The new traps will be sent to your inventory bar."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss",2));
                // Queued before the closing question so the sample window is cleared while the
                // helper is back at its start spot.
                tutorialScreen.getScene().add(removeConfirmScreen);
                
                
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any more questions, my Lord?"));
                // Every answer except the last ends by queuing the question again, so the dialog
                // loops until the good-bye option is chosen.
                tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
                tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
            }
        });
        // Answer 1 shows placement and activation: it loads a trap and a hand pointer, slides both
        // to about (224, 224), removes the hand, then brings the hand back to tap the trap, which
        // is replaced by an animation.
        answers.add(new Script() {
            @Override
            public void execute() {
                //answer 1 how trap a baddie
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("To position your traps, drag them like you do with your guards."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss",32, 60, 	160));
                tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
                tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("trap", "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",1,1,448, 128, 32, 32, 0,0));
                tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("hand", "/zalvobex/demodaimyodefenders/imgs/personagens2.png",1,1,100,229,24,24, 0,0));
                tutorialScreen.getScene().add(tutorialScreen.srcMove("trap",128,5));
                tutorialScreen.getScene().add(tutorialScreen.srcMove("hand",128,0));
                tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
                tutorialScreen.getScene().add(tutorialScreen.srcSlide("trap",224,224,	120));
                tutorialScreen.getScene().add(tutorialScreen.srcSlide("hand",224,218,120));
                // The hand is removed here and loaded again later under the same name for the
                // activation part.
                tutorialScreen.getScene().add(tutorialScreen.srcRemove("hand"));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Traps don't stop act as walls, enemies pass through them as if there is nothing."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("It seems like guards don't like standing above traps....bad memories...."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("You may change the position as many times as you want, before battle."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("But when the battle starts, the moment you click it, it will explode!!"));
                
                tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
                tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("hand", "/zalvobex/demodaimyodefenders/imgs/personagens2.png",1,1,100,229,24,24, 0,0));
                tutorialScreen.getScene().add(tutorialScreen.srcMove("hand",227,203));
                tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("hand", 12, 0.7f));
                tutorialScreen.getScene().add(tutorialScreen.srcRemove("trap"));
                // The trap object is removed just before this animation is loaded near the spot
                // where the trap was.
                tutorialScreen.getScene().add(tutorialScreen.srcLoadAniN(3, 208, 208));
                tutorialScreen.getScene().add(tutorialScreen.srcRemove("hand"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("I mean, activate. The trap will activate."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Well, if it's a bomb it will explode....Well, you got it? right?"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Ok, one more time, remember:"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Click before the battle means moving."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Click during the battle means trigger."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss",2));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("If all is clear, you may trap me with another question. So, anything else?"));
                tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
                tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
            }
        });
        // Answer 2 is text only: it queues a sequence of lines and waits, then returns the helper
        // to its start spot and asks again.
        answers.add(new Script() {
            @Override
            public void execute() {
                //answer 2 why not like.
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("It all started on that summer day after the Festival."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Satoshi, Hiroshi and the Guards were playing with the sake trap."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("After many sake bottles, Satoshi had the briliant idea to ask Hiroshi to teach the Guards ninjutsu."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(12));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("'Hiroshi, make them all ninjas who appear and disapear in a smoke bomb!' Is what he said."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(11));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("'I will even let you use my smoke bomb!' Satoshi complemented."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Satoshi bought a smoke trap, put right in the middle of the room."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("After explaining the procedure, when Hiroshi was but a moment to activate the smoke bomb..."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(12));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("The Daimyo arrived and saw the whole thing blow up in the explosion of dust!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(10));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("After the explosion dissipated, the whole room was pitch black...."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("As well as all the guards, Satoshi, Hiroshi and the daimyo. Making all of them almost invisible."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(12));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Then, the angry Daimyo said:"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Since you like traps so much, I will make you clean yourselfs activating ice traps!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(10));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Then Satoshi, Hiroshi and all Guards had to stand on top of ice traps and activate it until all of them were clean."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(13));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("After the event, all Guards got a cold and stayed in bed for a week, swearing to never get near a trap again..."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(13));
                tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160));
                tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss",2));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any more questions, my Lord?"));
                tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
                tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
            }
        });
        // Answer 3 does not queue the question again. It ends the loop by removing the dialog and
        // moving the help book to the same coordinates it was given in the constructor.
        answers.add(new Script() {
            @Override
            public void execute() {
                //answer 3 End conversation
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Thank you, my lord."));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(4));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
                tutorialScreen.getScene().add(tutorialScreen.srcRemoveDialog);
                tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 38, 194));
            }
        });
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled here only when the base Screen handler returns true; otherwise the
        // method falls straight to return false.
        if(super.onTouchEvent(event)) {
            // Scales raw view pixels to the 480x320 space and flips y so it grows upward. The cast
            // binds to getX() before the integer math. On a 960x640 view, a touch at (480, 160)
            // gives x 240 and y 320 - 80 = 240.
            xTouch=(int) event.getX()*480/OpenGLView.getInstance().getWidth();
            yTouch=320-(int) event.getY()*320/OpenGLView.getInstance().getHeight();
            // Both paging checks run on every handled touch; the inventory decides whether the
            // point hits its previous or next control.
            player.getInventory().clickPrev(xTouch, yTouch);
            player.getInventory().clickNext(xTouch, yTouch);
            // Overwritten on every handled touch, including with null when no trap button is hit.
            base=trpsColosion(xTouch, yTouch);
            // A confirm screen is requested only when a trap was hit, the subscreen count is
            // exactly two and no request is pending. Adding the confirm screen in receiveScreen
            // raises the count past two, so no new request is made right after a delivery.
            if(base!=null&& base!=null && getSubscreens().size()==2 && loading){
                loading=false;
                OpenGLView.getInstance().requestSubScreen(this,OpenGLRenderer.SubScreenConfirmTrap);
            }
            // A touch on the helper queues the store greeting, moves the help book to (-25, -25)
            // and ends with the question prompt that starts the answer loop.
            if(boss.colisionNoSound( xTouch, yTouch)){
                tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss",1));
                tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", -25, -25));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Welcome, My Lord!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(4));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("This is the trap store!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("We have all traps to traps all kind of trapable things!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("With our diverse line of products, you can trap anything!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Prepare the perfect trap for your target and good hunting!"));
                tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
                tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any questions, my Lord?"));
                tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
                tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
                
            }
            // The back button is checked last, after the other hits on the same touch have been
            // processed.
            if(btback.colision( xTouch, yTouch)){
                goBack();
            }
        }
            // Always returns false, whatever was hit.
            return false;
    }

    @Override
    public void receiveScreen(Screen subscreen) {
        ConfirmTrapScreen confirm=(ConfirmTrapScreen)subscreen;
        
        confirm.setInformation(base);
        confirm.setFather(this);
        getSubscreens().add(confirm);
        loading=true;
    }

    
    
    @Override
    public void update(float diff) {
        // Adds no behaviour; the base update does all per-frame work, including, presumably, the
        // subscreens.
        super.update(diff);
    }
    

    /**
     * Rebuilds the money word from the player's current money, placed 15 right and 5 up from the
     * coin icon. When an older word exists, it is removed first.
     */
    public void setmoney(){
        if(pmoney!=null){
            pmoney.removeMe();
            pmoney= palavras.generateWord(this," "+player.getMyMoney(), new Position(imgMoney.getPosition(),15F,5F));
            pmoney.addMe(0.8f);
            pmoney.addMe();
        }else{
            pmoney= palavras.generateWord(this," "+player.getMyMoney(), new Position(imgMoney.getPosition(),15F,5F));
            pmoney.addMe(0.8f);
            pmoney.addMe();
        }
    }
    
    /**
     * Tests the stored touch fields against each trap button in index order and returns the trap
     * at the same index for the first hit, or null when none is hit. A hit on button 2, at the
     * Otoshiana position, returns trapsBox.get(2).
     */
    public Trap trpsColosion(int x, int y){
        for(int i=0; i<btListTraps.size();i++){
            if(btListTraps.get(i).colision( xTouch, yTouch)){
                return trapsBox.get(i);
            }
        } return null;
    }
   

   @Override
    public void goBack() {
        player.getInventory().removeMe();
        player.getInventory().getPosition().setX(120);
        player.getInventory().getPosition().setY(-17);
        player.getInventory().setFather((Screen)father);
        player.getInventory().addMe();
        Controller.actualScreen=(Screen)father;
        removeMe();
    }
    
}
