/*
 * Plays a scripted cutscene as a sub-screen over a parent screen, reading commands one line at a
 * time from a text resource. Each frame handles skip requests, updates textures and sub-screens,
 * then either steps the queued scripts or, once the queue is empty and the screen is active, loads
 * the next line from the scene file. translateString turns a line into a Script by its leading
 * keyword. Most scripts remove themselves from activeScripts when finished, and that emptying is
 * what lets the scene move on. Touches drive pausing, skipping, question answers and the exit
 * buttons, and inicialize must run first because it sets the scene file and the end-of-scene
 * script.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.OpenGLTestActivity;
import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.ComponentTextureGroup;
import zalvobex.demodaimyodefenders.beans.Contract;
import zalvobex.demodaimyodefenders.beans.FuckingColor;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.QuestionBubble;
import zalvobex.demodaimyodefenders.beans.Room;
import zalvobex.demodaimyodefenders.beans.Script;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.BattleGameScreen;
import zalvobex.demodaimyodefenders.view.Screen;

/**
 * Uses inherited script state throughout: activeScripts, currentLine, loadNumber,
 * sceneDescription, the skip flags, active, and the question fields touch, questionTime and
 * bubble3.
 */
public class StoryEventScreen extends EventScriptsScreen{

    /**
     * Checked for null before use in onTouchEvent; when it is set, touching it leaves the scene
     * through scriptBack.
     */
    protected Button btBack;
    /**
     * Created in inicialize; a blackbg 0 command removes it and sets it to null, so touch handling
     * skips it from then on.
     */
    protected Button btNext;
    /**
     * Its sprite index, 0 or 1, flips together with the pause flag on each touch.
     */
    protected Button btPausePlay;
    /**
     * Run when the back button is touched, right after control returns to the parent.
     */
    protected Script scriptBack;
    protected Script scriptNext;
    /**
     * When true, update passes zero elapsed time to textures, sub-screens and scripts, while the
     * background layer and the skip timer still advance.
     */
    protected boolean pause = false;
    /**
     * When true, draw clears the frame to opaque black before the parent draws; the blackbg
     * command sets it while the scene runs.
     */
    public boolean blackBg = true;
    QuestionBubble question;
    /**
     * Returned by every onTouchEvent call; only custom command 8 changes it, and it starts false.
     */
    boolean maytouch = false;

    public StoryEventScreen(Screen father)
    {
        super(father);
        // Every exit path calls showAds to pair with this call.
        OpenGLTestActivity.getInstance().hideAds();
    }

    /**
     * Runs one frame in a fixed order: skip debounce, component and sub-screen updates, then the
     * script queue. New lines load only when the queue is empty, so the scene advances after every
     * script from the previous load has removed itself.
     */
    @Override
    public void update(float difftime)
    {
        // Updated before the pause check, so the background keeps moving while the scene is
        // paused.
        bgLayer.update(difftime);

        // Debounces skips. For 0.2 s after the last accepted skip, any skipAct request is dropped.
        // Once the timer reaches 0.2, a pending skipAct becomes skipActSt2, which the title and
        // subtitle scripts read, and the timer restarts. Example with 0.05 s frames: a tap 0.1 s
        // after a skip is discarded, while a tap 0.3 s after it is accepted.
        if(skipTimer<0.2){
            skipTimer+=difftime;
            skipAct = false;
        }else if(skipAct){
            skipActSt2 = true;
            skipAct = false;
            skipTimer = 0;
        }

        // Zeroing the time here freezes everything below it, including running scripts, without
        // stopping the skip timer above.
        if(pause)difftime = 0;
        // An exception from any component or sub-screen update is printed and swallowed. The rest
        // of those updates are skipped for this frame, but the script step below still runs.
        try{
            Iterator<ComponentTextureGroup> list = this.getMapTextures().values().iterator();
            while(list.hasNext()) {
                ComponentTextureGroup components = list.next();
                // Each group is walked by index, and every component gets the same frame time,
                // which may have been zeroed by pause.
                for(int i=0;i<components.size();i++)
                    components.get(i).update(difftime);
            }

            for(Screen screen: this.getSubscreens())
                screen.update(difftime);

        }catch(Exception e){
            e.printStackTrace();
        }

        // Draining the queue does not clear active. Only the end-of-file path in loadScript sets
        // it false, and after that nothing loads again.
        if(!activeScripts.isEmpty())
            runScript(difftime);
        else if(active)            
            loadScript(difftime);
    }

        /**
         * Cycle index for the tutorial hints of custom command 9. It is a screen field so its
         * value outlasts the one-shot scripts that read it. The String tmp inside loadScript is a
         * separate local.
         */
        int tmp = 0;
    @Override
    protected void loadScript(float difftime) {
        String tmp = null;

        boolean notfound = true;

        int jumps=0;
        // The scene name stored by inicialize is appended to the scenes folder on the classpath,
        // and the file is decoded as UTF-8.
        BufferedReader dados = new BufferedReader(new InputStreamReader(
            getClass().getResourceAsStream("/zalvobex/demodaimyodefenders/database/scenes/"+sceneDescription), Charset.forName("UTF-8")));

        try {
            // The loop ends at end of file. If currentLine lies past the last line, no line
            // matches and notfound stays true.
            while((tmp = dados.readLine())!=null){
                if(currentLine == jumps){
                    // currentLine is incremented before translateString, so any lines a question
                    // command reads are counted after its own header line.
                    for(int i=0;i<loadNumber;i++){
                        notfound = false;
                        currentLine++;
                        activeScripts.add(translateString(tmp, dados));
                        // Reading ahead here keeps tmp in step with currentLine for the next pass
                        // of a multi-line batch.
                        tmp = dados.readLine();
                    }break;
                }else jumps++;
             }
            dados.close();
	}
        catch (NumberFormatException e) {
            // A malformed numeric argument ends the batch early, and scripts already added to the
            // queue stay there.
            e.printStackTrace();
	}
	catch (IOException e) {
            e.printStackTrace();
	}

        // Reaching here with notfound still true means the file has no line at currentLine. The
        // scene is over, so scriptNext runs, the screen leaves its parent's subscreens, and
        // showAds balances the hideAds from the constructor.
        if(notfound){
            active = false;
            scriptNext.execute();
            ((Screen)father).getSubscreens().remove(this);
            OpenGLTestActivity.getInstance().showAds();
        }
        // Any larger batch size set elsewhere applies to this one load only.
        loadNumber = 1; //reseting
        // Freshly queued scripts take their first step in the same frame they are loaded.
        runScript(difftime);
    }

    /**
     * Maps one command line to a Script by its first word, with arguments separated by single
     * spaces; trailing arguments that are left out take the defaults written in each branch.
     * Matching uses startsWith, so order and trailing spaces matter. removeDialog2 is tested
     * before removeDialog, and loadDialog, loadobj, loadani and slide carry a space so their
     * longer siblings reach their own branches. An unmatched line, or a question line without
     * exactly four arguments, becomes a no-op script, so the line is still consumed.
     */
    private Script translateString(String tmp, BufferedReader dados) throws IOException {
        String[] param;
        Script newscript=null;
        param = tmp.split(" ");

        //BG
        if(tmp.startsWith("blackbg"))
            newscript = srcBlackBg(param[1]);

        //Question
        else if(tmp.startsWith("question")){
            // Format: question a b c n, followed by n pairs of lines, each a choice text and then
            // a command line for that choice. Example: n = 2 reads four more lines and advances
            // currentLine by four. Each answer line goes through translateString again, so it can
            // be any command, including another question.
            if(param.length==5){
                // The loader script is queued here directly, ahead of the question script that
                // this call returns and loadScript then queues.
                activeScripts.add(
                        srcLoadQuestion(Integer.parseInt(param[1]),
                                        Integer.parseInt(param[2]),
                                        Integer.parseInt(param[3])));
                List<String> questions = new ArrayList<String>();
                List<Script> answers = new ArrayList<Script>();
                // The choice count comes from the fourth argument. With zero, no further lines are
                // read and the question gets empty lists.
                int sz = Integer.parseInt(param[4]);
                for(int j=0; j<sz; j++){
                    String s1 = dados.readLine(); currentLine++;
                    questions.add(s1);
                    String s2 = dados.readLine(); currentLine++;
                    answers.add(translateString(s2, dados));
                }
                // The question's parallel lists pair the text at index i with the answer script at
                // index i.
                return srcQuestion(questions, answers);
            }
        }
        
        //LoadBg
        else if(tmp.startsWith("loadbg"))
            if(param.length==2)
                newscript = srcLoadBg(param[1], 140, 65);
            else
                newscript = srcLoadBg(param[1], Integer.parseInt(param[2]), Integer.parseInt(param[3]));
        
        //Load a dialog
        else if(tmp.startsWith("loadDialog "))
            if(param.length==3)
                newscript = srcLoadDialog(param[1], Integer.parseInt(param[2]));
            else
                newscript = srcLoadDialog(Integer.parseInt(param[1]), Integer.parseInt(param[2]), Integer.parseInt(param[3]));
        
        //Load Dialog 2
        else if(tmp.startsWith("loadDialog2"))
            if(param.length==3)
                newscript = srcLoadDialog2(param[1], Integer.parseInt(param[2]));
            else
                newscript = srcLoadDialog2(Integer.parseInt(param[1]), Integer.parseInt(param[2]), Integer.parseInt(param[3]));

        //Custom
        else if(tmp.startsWith("custom "))
            return srcCustom(param[1]);

        //Remove text
        else if(tmp.startsWith("removeDialog2"))
            return srcRemoveDialog2;
        else if(tmp.startsWith("removeDialog"))
            return srcRemoveDialog;

        //Load Obj
        else if(tmp.startsWith("loadobj "))
            if(param.length==3)
                return srcLoadObj(param[1],param[2],-1,-1,0,0,0,0);
            else if(param.length==7)
                return srcLoadObj(param[1],param[2],Integer.parseInt(param[3]),Integer.parseInt(param[4]),Integer.parseInt(param[5]),Integer.parseInt(param[6]),0,0);
            else
                return srcLoadObj(param[1],param[2],Integer.parseInt(param[3]),Integer.parseInt(param[4]),Integer.parseInt(param[5]),Integer.parseInt(param[6]),Integer.parseInt(param[7]),Integer.parseInt(param[8]));
        else if(tmp.startsWith("loadobjsl"))
            if(param.length==3)
                return srcLoadObjSL(param[1],param[2],-1,-1,0,0,0,0);
            else if(param.length==7)
                return srcLoadObjSL(param[1],param[2],Integer.parseInt(param[3]),Integer.parseInt(param[4]),Integer.parseInt(param[5]),Integer.parseInt(param[6]),0,0);
            else
                return srcLoadObjSL(param[1],param[2],Integer.parseInt(param[3]),Integer.parseInt(param[4]),Integer.parseInt(param[5]),Integer.parseInt(param[6]),Integer.parseInt(param[7]),Integer.parseInt(param[8]));

        //Load Ani
        else if(tmp.startsWith("loadani "))
            if(param.length==5)
                return srcLoadAni(param[1],param[2],Integer.parseInt(param[3]),Integer.parseInt(param[4]),-1,-1,0,0,0,0,0);
            else if(param.length==6)
                return srcLoadAni(param[1],param[2],Integer.parseInt(param[3]),Integer.parseInt(param[4]),-1,-1,0,0,0,0,Integer.parseInt(param[5]));
            else if(param.length==9)
                return srcLoadAni(param[1],param[2],Integer.parseInt(param[3]),Integer.parseInt(param[4]),Integer.parseInt(param[5]),Integer.parseInt(param[6]),Integer.parseInt(param[7]),Integer.parseInt(param[8]),0,0,0);
            else if(param.length==10)
                return srcLoadAni(param[1],param[2],Integer.parseInt(param[3]),Integer.parseInt(param[4]),Integer.parseInt(param[5]),Integer.parseInt(param[6]),Integer.parseInt(param[7]),Integer.parseInt(param[8]),0,0,Integer.parseInt(param[9]));
            else if(param.length==11)
                return srcLoadAni(param[1],param[2],Integer.parseInt(param[3]),Integer.parseInt(param[4]),Integer.parseInt(param[5]),Integer.parseInt(param[6]),Integer.parseInt(param[7]),Integer.parseInt(param[8]),Integer.parseInt(param[9]),Integer.parseInt(param[10]),0);
            else
                return srcLoadAni(param[1],param[2],Integer.parseInt(param[3]),Integer.parseInt(param[4]),Integer.parseInt(param[5]),Integer.parseInt(param[6]),Integer.parseInt(param[7]),Integer.parseInt(param[8]),Integer.parseInt(param[9]),Integer.parseInt(param[10]),Integer.parseInt(param[11]));
        else if(tmp.startsWith("loadanin "))
                return srcLoadAniN(Integer.parseInt(param[1]),Integer.parseInt(param[2]),Integer.parseInt(param[3]));
        else if(tmp.startsWith("loadaninsl"))
                return srcLoadAniNSL(Integer.parseInt(param[1]),Integer.parseInt(param[2]),Integer.parseInt(param[3]));

        //Load Unit
        else if(tmp.startsWith("loadunit"))
            return srcLoadUnit(param[1],Integer.parseInt(param[2]));
        
        
        //Change Sprite
        else if(tmp.startsWith("spritechange"))
            return srcSpriteChange(param[1],Integer.parseInt(param[2]));
        
        //Remove
        else if(tmp.startsWith("remove "))
            return srcRemove(param[1]);

        //Move
        else if(tmp.startsWith("move"))
               return srcMove(param[1], Integer.parseInt(param[2]), Integer.parseInt(param[3]));

        //Direction change
        else if(tmp.startsWith("directionChange"))
               return srcDirectionChange(param[1], Integer.parseInt(param[2]));

        //Slide
        else if(tmp.startsWith("slideH"))
            if(param.length==3)
                return srcSlideH(param[1], Integer.parseInt(param[2]), 96);
            else
                return srcSlideH(param[1], Integer.parseInt(param[2]), Float.parseFloat(param[3]));
        else if(tmp.startsWith("slideV"))
            if(param.length==3)
                return srcSlideV(param[1], Integer.parseInt(param[2]), 96);
            else
                return srcSlideV(param[1], Integer.parseInt(param[2]), Float.parseFloat(param[3]));
        else if(tmp.startsWith("slide "))
            if(param.length==4)
                return srcSlide(param[1], Integer.parseInt(param[2]), Integer.parseInt(param[3]), 96);
            else
                return srcSlide(param[1], Integer.parseInt(param[2]), Integer.parseInt(param[3]), Float.parseFloat(param[4]));

        //Link
        else if(tmp.startsWith("link"))
            if(param.length==3)
                return srcLink(param[1],param[2], 15, 32);
            else
                return srcLink(param[1],param[2],Integer.parseInt(param[3]),Integer.parseInt(param[4]));


        //Walk
        else if(tmp.startsWith("walk"))
            if(param.length==4)
                return srcWalk(param[1], Integer.parseInt(param[2]), Integer.parseInt(param[3]), 96);
            else
                return srcWalk(param[1], Integer.parseInt(param[2]), Integer.parseInt(param[3]), Float.parseFloat(param[4]));
    
        //Jump Up
        else if(tmp.startsWith("jumpup"))
            if(param.length==2)
                return srcJumpUp(param[1], 10, 1);
            else if(param.length==3)
                return srcJumpUp(param[1], Float.parseFloat(param[2]), 1);
            else
                return srcJumpUp(param[1], Float.parseFloat(param[2]), Float.parseFloat(param[3]));

        //Jump Right
        else if(tmp.startsWith("jumpright"))
            if(param.length==2)
                return srcJumpRight(param[1], 10, 16);
            else if(param.length==3)
                return srcJumpRight(param[1], Float.parseFloat(param[2]), 16);
            else
                return srcJumpRight(param[1], Float.parseFloat(param[2]), Float.parseFloat(param[3]));

        //Jump Left
        else if(tmp.startsWith("jumpleft"))
            if(param.length==2)
                return srcJumpLeft(param[1], 10, 16);
            else if(param.length==3)
                return srcJumpLeft(param[1], Float.parseFloat(param[2]), 16);
            else
                return srcJumpLeft(param[1], Float.parseFloat(param[2]), Float.parseFloat(param[3]));

        //Flip Up
        else if(tmp.startsWith("flipup"))
            if(param.length==2)
                return srcFlipUp(param[1], 10, 1);
            else if(param.length==3)
                return srcFlipUp(param[1], Float.parseFloat(param[2]), 1);
            else
                return srcFlipUp(param[1], Float.parseFloat(param[2]), Float.parseFloat(param[3]));

        //Flip Right
        else if(tmp.startsWith("flipright"))
            if(param.length==2)
                return srcFlipRight(param[1], 360, 1);
            else if(param.length==3)
                return srcFlipRight(param[1], Float.parseFloat(param[2]), 1);
            else
                return srcFlipRight(param[1], Float.parseFloat(param[2]), Float.parseFloat(param[3]));

        //Flip Left
        else if(tmp.startsWith("flipleft"))
            if(param.length==2)
                return srcFlipLeft(param[1], 360, 1);
            else if(param.length==3)
                return srcFlipLeft(param[1], Float.parseFloat(param[2]), 1);
            else
                return srcFlipLeft(param[1], Float.parseFloat(param[2]), Float.parseFloat(param[3]));

        //Tumble Right
        else if(tmp.startsWith("tumbleright"))
            if(param.length==2)
                return srcTumbleRight(param[1], 90, 1);
            else if(param.length==3)
                return srcTumbleRight(param[1], Float.parseFloat(param[2]), 1);
            else
                return srcTumbleRight(param[1], Float.parseFloat(param[2]), Float.parseFloat(param[3]));

        //Tumble Left
        else if(tmp.startsWith("tumbleleft"))
            if(param.length==2)
                return srcTumbleLeft(param[1], 90, 1);
            else if(param.length==3)
                return srcTumbleLeft(param[1], Float.parseFloat(param[2]), 1);
            else
                return srcTumbleLeft(param[1], Float.parseFloat(param[2]), Float.parseFloat(param[3]));

        //Rotate
        else if(tmp.startsWith("rotate"))
            if(param.length==2)
                return srcRotate(param[1], 360, 1);
            else if(param.length==3)
                return srcRotate(param[1], Float.parseFloat(param[2]), 1);
            else
                return srcRotate(param[1], Float.parseFloat(param[2]), Float.parseFloat(param[3]));

        //Dance
        else if(tmp.startsWith("dance"))
            if(param.length==3)
                return srcDance(param[1], Float.parseFloat(param[2]), 0.2f);
            else
                return srcDance(param[1], Float.parseFloat(param[2]), Float.parseFloat(param[3]));

        //tempo
        else if(tmp.startsWith("tempo"))
                return srcTempo(param[1], Float.parseFloat(param[2]));
        
        //title
        else if(tmp.startsWith("title "))
            if(param.length==2)
                return srcWriteTitle(param[1], 0.5f, 5, 0.5f, 3f, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 0);
            else if(param.length==3)
                return srcWriteTitle(param[1], 0.5f, 5, 0.5f, Float.parseFloat(param[2]), 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 0);
            else if(param.length==6)
                return srcWriteTitle(param[1], Float.parseFloat(param[3]), Float.parseFloat(param[4]), Float.parseFloat(param[5]), Float.parseFloat(param[2]),1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 0);
            else
                return srcWriteTitle(param[1], Float.parseFloat(param[3]), Float.parseFloat(param[4]), Float.parseFloat(param[5]), Float.parseFloat(param[2]),
                                            Float.parseFloat(param[6]), Float.parseFloat(param[7]), Float.parseFloat(param[8]), Float.parseFloat(param[9]),
                                            Float.parseFloat(param[10]), Float.parseFloat(param[11]), Float.parseFloat(param[12]), Float.parseFloat(param[13]),
                                            Float.parseFloat(param[14]), Float.parseFloat(param[15]), Float.parseFloat(param[16]), Float.parseFloat(param[17]));

        //subtitle
        else if(tmp.startsWith("subtitle "))
            if(param.length==2)
                return srcWriteSubTitle(param[1], 0.5f, 5, 0.5f, 1.5f, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 0);
            else if(param.length==3)
                return srcWriteSubTitle(param[1], 0.5f, 5, 0.5f, Float.parseFloat(param[2]), 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 0);
            else if(param.length==6)
                return srcWriteSubTitle(param[1], Float.parseFloat(param[3]), Float.parseFloat(param[4]), Float.parseFloat(param[5]), Float.parseFloat(param[2]),
                        1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 0);
            else
                return srcWriteSubTitle(param[1], Float.parseFloat(param[3]), Float.parseFloat(param[4]), Float.parseFloat(param[5]), Float.parseFloat(param[2]),
                                            Float.parseFloat(param[6]), Float.parseFloat(param[7]), Float.parseFloat(param[8]), Float.parseFloat(param[9]),
                                            Float.parseFloat(param[10]), Float.parseFloat(param[11]), Float.parseFloat(param[12]), Float.parseFloat(param[13]),
                                            Float.parseFloat(param[14]), Float.parseFloat(param[15]), Float.parseFloat(param[16]), Float.parseFloat(param[17]));

        //Write Text
        else if(tmp.startsWith("write "))
                return srcWrite(tmp.substring(6));

         else if(tmp.startsWith("write2"))
                return srcWrite2(tmp.substring(6));

        //Wait
        else if(tmp.startsWith("wait"))
            return srcWait(Float.parseFloat(param[1]));

        else if(tmp.startsWith("sync"))
            return srcSync(Integer.parseInt(param[1]));

        else if(tmp.startsWith("changeColor "))
            if(param.length==3)
                return srcChangeColor(param[1], Float.parseFloat(param[2]), 1, 1, 1, 1);
            else if(param.length==4)
                return srcChangeColor(param[1], Float.parseFloat(param[2]), 1, 1, 1, Float.parseFloat(param[3]));
            else
                return srcChangeColor(param[1], Float.parseFloat(param[2]), Float.parseFloat(param[3]), Float.parseFloat(param[4]), Float.parseFloat(param[5]), Float.parseFloat(param[6]));


        //Null
        if(newscript==null) newscript = new Script(){
            // execute() does nothing, and the timed execute removes the script on its first timed
            // step, so an unmatched line adds no effect.
            public void execute() {}
            public void execute(float difftime){ activeScripts.remove(this); }
        };

        // Reached by blackbg, loadbg, loadDialog and loadDialog2, which assign newscript rather
        // than returning, and by any line that matches no keyword.
        return newscript;
    }

    /**
     * Builds a one-step script that sets blackBg when it runs, not when it is parsed, so scripts
     * queued earlier still see the old value. Any argument other than 0 means true. Turning the
     * background off also removes btNext for the rest of the scene.
     */
    public Script srcBlackBg(String newval1){
        return new Script(){
            boolean newval;
            public void execute() {}
            public void execute(float difftime){
                blackBg = newval;

                if(!blackBg && btNext!=null) {
                    btNext.removeMe();
                    btNext = null;
                }

                activeScripts.remove(this);
            }
            public Script setData(String newval1){
                newval = !newval1.equals("0");
                return this;
            }
        }.setData(newval1);
    }

    /**
     * Wraps a numbered hook into game state. The number is parsed here, so a non-numeric argument
     * throws while the line is loading. Every case runs once and then the script removes itself;
     * numbers with no case, such as 7, only remove it. Cases 1, 3, 4, 9 and 11 cast the castle's
     * screen to BattleGameScreen and throw ClassCastException if it is any other screen.
     */
    public Script srcCustom(String newval1){
        return new Script(){
            int newval;
            // The untimed entry runs the same action with a nominal step of 1, and no case reads
            // the step.
            public void execute() {execute(1);}
            public void execute(float difftime){
                switch (newval){
                    //Store the first room
                    case 0:
                        // A room is stored only while the player has none. The stored Room is new,
                        // built from the structure at index 9, with fresh ImageParam objects for
                        // its image and icon parameters.
                        if(Controller.getInstance().getPlayer().getRooms()==0){
                            Room tmp;
                            tmp = Controller.getInstance().getPointsStructuresBox().get(9);
                            Controller.getInstance().getPlayer().storeRoom(
                                    new Room(tmp.getScreen(),tmp.getImgImage(),tmp.getName(),new ImageParam(tmp.getImgParam()),
                                    tmp.getLargura(),tmp.getAltura(),tmp.getAtributoAtk(),tmp.getAtributoSpd(),tmp.getAtributoRng(),tmp.getAtributoUnit(),
                                    tmp.getCost(),tmp.getPosition(),tmp.getIcon(),new ImageParam(tmp.getIcoParam())));
                        }
                        break;
                    //Start
                    case 1:
                       BattleGameScreen bgs = (BattleGameScreen)Controller.getInstance().getPlayer().getCastle().getScreen();

                       bgs.resetBook();
                       break;
                    //Click Castle
                    case 2:
                        Controller.getInstance().getPlayer().getCastle().click(30, 60);
                        break;
                    //Select Miko
                    case 3:
                        BattleGameScreen bgs3 = (BattleGameScreen)Controller.getInstance().getPlayer().getCastle().getScreen();
                        bgs3.selectMiko();
                        break;

                    //Select Null
                    case 4:
                        BattleGameScreen bgs4 = (BattleGameScreen)Controller.getInstance().getPlayer().getCastle().getScreen();
                        bgs4.selectNull();
                        break;
                    
                    //Add Contract1
                    case 5:
                        // Contract ids come in pairs per level: case 5 grants the even id and case
                        // 6 the odd id after it. For example, level 25 gives 2 and 3. A level
                        // outside this list grants nothing.
                        switch(Controller.getInstance().getPlayer().getLevelNumber()){
                        case 23:
                            Controller.getInstance().getPlayer().addContract(new Contract(0));
                            break;
                        case 25:
                            Controller.getInstance().getPlayer().addContract(new Contract(2));
                            break;
                        case 27:
                            Controller.getInstance().getPlayer().addContract(new Contract(4));
                            break;
                        case 33:
                            Controller.getInstance().getPlayer().addContract(new Contract(6));
                            break;
                        case 35:
                            Controller.getInstance().getPlayer().addContract(new Contract(8));
                            break;
                        case 42:
                            Controller.getInstance().getPlayer().addContract(new Contract(10));
                            break;
                        case 44:
                            Controller.getInstance().getPlayer().addContract(new Contract(12));
                            break;
                        }
                        break;

                    //Add Contract2
                    case 6:
                        switch(Controller.getInstance().getPlayer().getLevelNumber()){
                        case 23:
                            Controller.getInstance().getPlayer().addContract(new Contract(1));
                            break;
                        case 25:
                            Controller.getInstance().getPlayer().addContract(new Contract(3));
                            break;
                        case 27:
                            Controller.getInstance().getPlayer().addContract(new Contract(5));
                            break;
                        case 33:
                            Controller.getInstance().getPlayer().addContract(new Contract(7));
                            break;
                        case 35:
                            Controller.getInstance().getPlayer().addContract(new Contract(9));
                            break;
                        case 42:
                            Controller.getInstance().getPlayer().addContract(new Contract(11));
                            break;
                        case 44:
                            Controller.getInstance().getPlayer().addContract(new Contract(13));
                            break;
                        }
                        break;
                    //Toggle touch
                    case 8:
                        // Flips the value that onTouchEvent returns, so a second case 8 later in
                        // the scene restores it.
                        maytouch = !maytouch;
                        break;

                     //Tutorial
                    case 9:
                        // When firstGuardAdded() returns true, currentLine moves back 17, so the
                        // next loadScript resumes 17 lines earlier in the file. In either case a
                        // hint is written below.
                        BattleGameScreen bgs9 = (BattleGameScreen)Controller.getInstance().getPlayer().getCastle().getScreen();
                        if(bgs9.firstGuardAdded())
                            currentLine -= 17;
                        
                        // Cycles through the field tmp: 0, 1, 2, 3. Case 3 resets it to 0 and the
                        // increment below makes it 1, so later rounds show hints 1, 2 and 3 and
                        // the waiting line appears only the first time.
                        switch(tmp){
                            case 0:
                                // Each hint is queued as its own write script next to this one, so
                                // it runs on the script queue's own timing.
                                activeScripts.add(srcWrite("I'm waiting..."));
                                break;
                            case 1:
                                activeScripts.add(srcWrite("Drag the warrior to inside the map."));
                                break;
                            case 2:
                                activeScripts.add(srcWrite("You can drag the inventory bar up and down too."));
                                break;
                            case 3:
                                activeScripts.add(srcWrite("Don't give up! You can do it!"));
                                tmp = 0;
                                break;
                        }
                        tmp++;
                         break;
                     //Click Castle
                    case 10:
                        Controller.getInstance().getPlayer().getCastle().click(30, 30);
                        break;
                    //Reset book
                    case 11:
                        BattleGameScreen bgs2 = (BattleGameScreen)Controller.getInstance().getPlayer().getCastle().getScreen();
                        bgs2.resetBook();
                        break;
                    case 12:
                        // Switches the whole view to the credits screen; this case does not remove
                        // the sub-screen.
                        OpenGLView.getInstance().setScreen(OpenGLRenderer.ScreenCredits);
                        break;
                }

                // Removal is unconditional, so every custom hook is one-shot.
                activeScripts.remove(this);
            }
            public Script setData(String newval1){ newval = Integer.parseInt(newval1); return this; }
        }.setData(newval1);
    }



    /**
     * Shows a centred title that fades from the start colour to the mid colour over timeStart,
     * holds for timeMid, and fades to the end colour over timeEnd. In the title command, size
     * comes before the three durations. With only the text given, it uses a 0.5 s fade-in, a 5 s
     * hold, a 0.5 s fade-out and size 3, in white going from alpha 0 to 1 and back to 0.
     */
    public Script srcWriteTitle(String text, final float timeStart, final float timeMid, final float timeEnd,
                                float size, final float sr, final float sg, final float sb, final float sa,
                                final float mr, final float mg, final float mb, final float ma,
                                final float er, final float eg, final float eb, final float ea){
        return new Script(){
            Palavra newval;
            // Phases: 0 fades start to mid, 1 holds mid, 2 fades mid to end, 3 removes the word.
            // The timer restarts at each phase change.
            int stage;
            float timer;
            float percent;
            // Copies of the duration parameters, filled in by setData. These fields shadow the
            // enclosing method's final parameters of the same names.
            float timeStart;
            float timeMid;
            float timeEnd;
            FuckingColor startColor;
            FuckingColor midColor;
            FuckingColor endColor;

            // Passed to generateWord, then given centred coordinates in setData.
            Position positionOnTheScreen = new Position(0, 0);

            public void execute() {execute(1);}
            public void execute(float difftime){
                switch (stage){
                case 0:
                    // percent is the fraction of the phase that has passed. For example, timeStart
                    // 0.5 and a timer of 0.2 give 0.4, so an alpha going from 0 to 1 stands at
                    // 0.4.
                    timer+=difftime;
                    percent = timer/timeStart;
                    // At or past the end of the phase the colour snaps exactly to mid. Any time
                    // beyond the end is dropped because the timer resets to 0.
                    if( timer>=timeStart ){
                        newval.getColor().red = midColor.red;
                        newval.getColor().blue = midColor.blue;
                        newval.getColor().green = midColor.green;
                        newval.getColor().alpha = midColor.alpha;
                        timer = 0;
                        stage++;
                    }else{
                        newval.getColor().red = startColor.red + ((midColor.red-startColor.red)*percent);
                        newval.getColor().blue = startColor.blue + ((midColor.blue-startColor.blue)*percent);
                        newval.getColor().green = startColor.green + ((midColor.green-startColor.green)*percent);
                        newval.getColor().alpha = startColor.alpha + ((midColor.alpha-startColor.alpha)*percent);
                    }
                    break;
                // The hold phase writes the mid colour only when it ends; until then the colour
                // left by phase 0 stays.
                case 1:
                    timer+=difftime;
                    percent = timer/timeMid;
                    if( timer>=timeMid ){
                        newval.getColor().red = midColor.red;
                        newval.getColor().blue = midColor.blue;
                        newval.getColor().green = midColor.green;
                        newval.getColor().alpha = midColor.alpha;
                        timer = 0;
                        stage++;
                    }
                    break;
                case 2:
                    timer+=difftime;
                    percent = timer/timeEnd;
                    if( timer>=timeEnd ){
                        newval.getColor().red = endColor.red;
                        newval.getColor().blue = endColor.blue;
                        newval.getColor().green = endColor.green;
                        newval.getColor().alpha = endColor.alpha;
                        timer = 0;
                        stage++;
                    }else{
                        newval.getColor().red = midColor.red + ((endColor.red-midColor.red)*percent);
                        newval.getColor().blue = midColor.blue + ((endColor.blue-midColor.blue)*percent);
                        newval.getColor().green = midColor.green + ((endColor.green-midColor.green)*percent);
                        newval.getColor().alpha = midColor.alpha + ((endColor.alpha-midColor.alpha)*percent);
                    }
                    break;
                case 3:
                    // Phase 3 is reached one step after the end colour is set, so the final colour
                    // is shown for one step before the word is removed.
                    newval.removeMe();
                    activeScripts.remove(this);
                    break;
                }

                  // A skip accepted by update removes the text immediately, in any phase.
                  if(skipActSt2){
                    newval.removeMe();
                     activeScripts.remove(this);
                  }
            }
            public Script setData(String newval1, float timeStart, float timeMid, float timeEnd,
                                   float size, float sr, float sg, float sb, float sa,
                                   float mr, float mg, float mb, float ma,
                                   float er, float eg, float eb, float ea){
                // Underscores stand for spaces, because the command line has already been split on
                // spaces before this text arrives.
                newval = Controller.getInstance().getWordGen().generateWord(secondLayer, newval1.replaceAll("_", " "), positionOnTheScreen);
                newval.addMe(size);
                // Centres the word on a 480 by 320 layout and lifts it 40 units. For a word 40
                // high, y = 140 + 40 = 180.
                positionOnTheScreen.setY( (320-newval.getHeight())/2 + 40 );
                positionOnTheScreen.setX( (480-newval.getWidth())/2 );
                // The word starts in the start colour, so the first frame matches phase 0 at
                // percent 0.
                newval.setColor(new FuckingColor(sr, sg, sb, sa));

                startColor = new FuckingColor(sr, sg, sb, sa);
                midColor = new FuckingColor(mr, mg, mb, ma);
                endColor = new FuckingColor(er, eg, eb, ea);

                this.timeStart = timeStart;
                this.timeMid = timeMid;
                this.timeEnd = timeEnd;

                return this;
            }
        }.setData(text, timeStart, timeMid, timeEnd, size, sr, sg, sb, sa, mr, mg, mb, ma, er, eg, eb, ea);
    }

    /**
     * Uses the same three-phase fade as srcWriteTitle. Only the vertical placement differs, along
     * with the subtitle command's default size of 1.5.
     */
    public Script srcWriteSubTitle(String text, final float timeStart, final float timeMid, final float timeEnd,
                                   float size, final float sr, final float sg, final float sb, final float sa,
                                   final float mr, final float mg, final float mb, final float ma,
                                   final float er, final float eg, final float eb, final float ea){
        return new Script(){
            Palavra newval;
            int stage;
            float timer;
            float percent;
            float timeStart;
            float timeMid;
            float timeEnd;
            FuckingColor startColor;
            FuckingColor midColor;
            FuckingColor endColor;

            Position positionOnTheScreen = new Position(0, 0);

            public void execute() {execute(1);}
            public void execute(float difftime){
                switch (stage){
                case 0:
                    timer+=difftime;
                    percent = timer/timeStart;
                    if( timer>=timeStart ){
                        newval.getColor().red = midColor.red;
                        newval.getColor().blue = midColor.blue;
                        newval.getColor().green = midColor.green;
                        newval.getColor().alpha = midColor.alpha;
                        timer = 0;
                        stage++;
                    }else{
                        newval.getColor().red = startColor.red + ((midColor.red-startColor.red)*percent);
                        newval.getColor().blue = startColor.blue + ((midColor.blue-startColor.blue)*percent);
                        newval.getColor().green = startColor.green + ((midColor.green-startColor.green)*percent);
                        newval.getColor().alpha = startColor.alpha + ((midColor.alpha-startColor.alpha)*percent);
                    }
                    break;
                case 1:
                    timer+=difftime;
                    percent = timer/timeMid;
                    if( timer>=timeMid ){
                        newval.getColor().red = midColor.red;
                        newval.getColor().blue = midColor.blue;
                        newval.getColor().green = midColor.green;
                        newval.getColor().alpha = midColor.alpha;
                        timer = 0;
                        stage++;
                    }
                    break;
                case 2:
                    timer+=difftime;
                    percent = timer/timeEnd;
                    if( timer>=timeEnd ){
                        newval.getColor().red = endColor.red;
                        newval.getColor().blue = endColor.blue;
                        newval.getColor().green = endColor.green;
                        newval.getColor().alpha = endColor.alpha;
                        timer = 0;
                        stage++;
                    }else{
                        newval.getColor().red = midColor.red + ((endColor.red-midColor.red)*percent);
                        newval.getColor().blue = midColor.blue + ((endColor.blue-midColor.blue)*percent);
                        newval.getColor().green = midColor.green + ((endColor.green-midColor.green)*percent);
                        newval.getColor().alpha = midColor.alpha + ((endColor.alpha-midColor.alpha)*percent);
                    }
                    break;
                case 3:
                    newval.removeMe();
                    activeScripts.remove(this);
                    break;
                }

                  if(skipActSt2){
                    newval.removeMe();
                     activeScripts.remove(this);
                  }
            }
            public Script setData(String newval1, float timeStart, float timeMid, float timeEnd,
                                   float size, float sr, float sg, float sb, float sa,
                                   float mr, float mg, float mb, float ma,
                                   float er, float eg, float eb, float ea){
                
                newval = Controller.getInstance().getWordGen().generateWord(secondLayer, newval1.replaceAll("_", " "), positionOnTheScreen);
                newval.addMe(size);
                // Drops the word 20 units below centre. For a word 40 high, y = 120, so it sits
                // below a title of the same height placed at 180.
                positionOnTheScreen.setY( (320-newval.getHeight())/2 - 20 );
                positionOnTheScreen.setX( (480-newval.getWidth())/2 );
                newval.setColor(new FuckingColor(sr, sg, sb, sa));

                startColor = new FuckingColor(sr, sg, sb, sa);
                midColor = new FuckingColor(mr, mg, mb, ma);
                endColor = new FuckingColor(er, eg, eb, ea);

                this.timeStart = timeStart;
                this.timeMid = timeMid;
                this.timeEnd = timeEnd;

                return this;
            }
        }.setData(text, timeStart, timeMid, timeEnd, size, sr, sg, sb, sa, mr, mg, mb, ma, er, eg, eb, ea);
    }

    /**
     * When blackBg is set, the colour buffer is wiped to opaque black, then the parent draws on
     * top.
     */
    public void draw(GL10 gl) {
        if(blackBg){
            gl.glClearColor(0f, 0f, 0f, 1f);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        }

        super.draw(gl);
    }

    /**
     * Must run before the first loadScript. It stores the scene file name and scriptNext, which
     * the end-of-file path calls without a null check. Both buttons use the same region of one
     * sprite sheet and differ only by sprite index; the pause button starts at 0, and onTouchEvent
     * swaps it with 1.
     */
    public void inicialize(String scene, Script scriptBack, Script scriptNext) {
        btNext = new Button(this, new Position(90, 10), 4);
        btNext.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 0, 192, 35);
        btNext.setSprite(2);
        this.scriptNext = scriptNext;

        btPausePlay = new Button(this, new Position(50, 10), 4);
        btPausePlay.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 0, 192, 35);
        btPausePlay.setSprite(0);

        sceneDescription = scene;
    }

    /**
     * While a question is showing, touches go only to bubble3, and question mode lasts as long as
     * it returns true. Otherwise the touch flag lets one touch through and is then cleared. The
     * pause button and empty areas set it back, while the two exit buttons leave it false, so
     * later touches on this screen are ignored.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if(questionTime){
            questionTime = bubble3.onTouchEvent(motionEvent);
        }else if(touch){
            touch = false;

            // Maps device pixels to the 480 by 320 layout with y flipped to grow upward, using
            // integer arithmetic. Example on a 960 by 640 view: a touch at (480, 160) gives x =
            // 240 and y = 320 - 80 = 240.
            int xTouch = (int)motionEvent.getX()  * 480 / OpenGLView.getInstance().getWidth();
            int yTouch = 320 - (int)motionEvent.getY() * 320 / OpenGLView.getInstance().getHeight();

            if(btBack!=null && btBack.colision(xTouch, yTouch)){
                // Both exit buttons return control to the parent, run their script, leave this
                // screen and call showAds, matching the end-of-file path in loadScript.
                Controller.actualScreen = (Screen)father;
                scriptBack.execute();
                removeMe();
                OpenGLTestActivity.getInstance().showAds();
            }else if(btNext!=null && btNext.colision(xTouch, yTouch)){
                Controller.actualScreen = (Screen)father;
                scriptNext.execute();
                removeMe();
                OpenGLTestActivity.getInstance().showAds();
            }else if(btPausePlay!=null && btPausePlay.colision(xTouch, yTouch)) {
                // Pausing only zeroes the time that update passes on; the button's sprite flips
                // between 0 and 1 alongside it.
                pause = !pause;
                if(btPausePlay.getSprite()==0)btPausePlay.setSprite(1);
                else btPausePlay.setSprite(0);
                touch = true;
            }else{
                //skip the current act
                touch = true;
                // questionTime is false in this branch, so this always requests a skip, which
                // update accepts only once 0.2 s have passed since the last one.
                skipAct = (!questionTime);
            }
        }
        // The result depends only on maytouch, which custom command 8 toggles, not on which
        // control was touched.
        return maytouch;
    }

}
