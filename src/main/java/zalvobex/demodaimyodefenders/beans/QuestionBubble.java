/*
 * Shows a speech bubble of tappable questions and runs the Script paired with the tapped one. The
 * constructor uses the type to pick the bubble image and whether a pointer is drawn. addMe wraps
 * each question into Palavra lines, sizes the bubble around them, and adds an underline per line
 * and a bullet per question. addMe must run before any touch, because onTouchEvent reads the
 * bullets it builds. questions, questionBullets and answers share one index per question.
 */
package zalvobex.demodaimyodefenders.beans;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

public class QuestionBubble extends Screen {

    List<Component> questionBullets;
    List<Component> questionLines;
    String img = "/zalvobex/demodaimyodefenders/imgs/grupo_img1.png";
    /**
     * Most characters a line may hold before addMe wraps it.
     */
    int fraseLimit = 20;
    GeradorDePalavras wordGen = Controller.getInstance().getWordGen();
    /**
     * Entry i holds the wrapped lines of question i and matches entry i of answers.
     */
    List<List<Palavra>> questions = new ArrayList<List<Palavra>>();//frases separadas, para botões
    List<Script> answers = new ArrayList<Script>();
    int type;
    Component bubble;
    QuestionBubblePoint point;

    /**
     * Types 0 to 3 get a pointer, and 4 and 5 get none. A type outside 0 to 5 gets neither a
     * pointer nor a bubble image region.
     */
    public QuestionBubble(Screen screen, int type) {
        super(screen);
        this.type = type;
        bubble = new Component(this);
        switch (type) {
            case 0:
                bubble.imgParam = new ImageParam(4, 451, 94, 59);
                this.point = new QuestionBubblePoint(this);
                break;
            case 1:
                bubble.imgParam = new ImageParam(4, 451, 94, 59);
                this.point = new QuestionBubblePoint(this);
                break;
            case 2:
                bubble.imgParam = new ImageParam(98, 451, 121, 60);
                this.point = new QuestionBubblePoint(this);
                break;
            case 3:
                bubble.imgParam = new ImageParam(98, 451, 121, 60);
                this.point = new QuestionBubblePoint(this);
                break;
            case 4:
                bubble.imgParam = new ImageParam(307, 450, 116, 61);
                this.point = null;
                break;
            case 5:
                bubble.imgParam = new ImageParam(307, 450, 116, 61);
                this.point = null;
                break;
            default:
                this.point = null;
                break;
        }

        // Ties the bubble's position to this screen's position, so the bubble moves with it.
        bubble.getPosition().setRelativo(getPosition());
    }

    /**
     * Only types 0 and 1 build anything. Question i is answered by entry i of answers, so answers
     * needs at least one entry per question.
     */
    public void addMe(List<String> questions, List<Script> answers) {
        this.answers = answers;
        int wait, i, j;
        List<Palavra> frases = new ArrayList<Palavra>();
        List<Palavra> frasesDaQuestion;
        questionLines = new ArrayList<Component>();
        questionBullets = new ArrayList<Component>();
        Component c, c1;
        FuckingColor color = new FuckingColor(1, 0, 0, 1);
        ImageParam imgp = new ImageParam(500, 508, 1, 1);
        ImageParam imgpBullet = new ImageParam(100, 229, 24, 24);
        i = 0;
        j = 0;
        wait = 0;
        switch (type) {
            case 0://right to left
                bubble.addMe(img);

                // height and width are this screen's own fields. height starts at 20 and grows in
                // raw y, while width tracks the widest line plus 30.
                for (height = 20, width = 0, i = 0; i < questions.size(); i++) {
                    String text = questions.get(i);
                    frasesDaQuestion = new ArrayList<Palavra>();
                    // Wraps at the last space within the first 20 characters: "Do you want to
                    // defend the castle" gives "Do you want to", then "defend the castle". Any
                    // text longer than 20 needs a space in its first 20 characters, or lastIndexOf
                    // gives -1 and substring throws.
                    while (text.length() > fraseLimit) {
                        String temp = text.substring(0, fraseLimit);
                        temp = temp.substring(0, temp.lastIndexOf(" "));
                        text = text.substring(temp.length() + 1);
                        Palavra word = wordGen.generateWord(this, temp, new Position(position, 40, height));
                        frases.add(word);
                        frasesDaQuestion.add(word);
                        word.addMe();
                        if (width < word.getWidth() + 30) {
                            width = word.getWidth() + 30;
                        }
                        // Lines within one question sit 3 apart.
                        height += word.getHeight() + 3;
                    }
                    Palavra word = wordGen.generateWord(this, text.trim(), new Position(position, 40, height));
                    frases.add(word);
                    frasesDaQuestion.add(word);
                    word.addMe();
                    if (width < word.getWidth() + 30) {
                        width = word.getWidth() + 30;
                    }
                    // A 20 gap separates one question from the next.
                    height += word.getHeight() + 20;
                    this.questions.add(frasesDaQuestion);
                }

                // With the final height known, y is flipped because y grows upward on screen. A
                // line at raw y 20 in a bubble of height 110 moves to 110-20+10=100, so the first
                // question ends up on top.
                for (i = 0; i < frases.size(); i++) {
                    Palavra p = frases.get(i);
                    p.getPosition().setY(height - frases.get(i).getPosition().getRawY() + 10);
                    // Shifts each line left by width plus 30, so it lands inside the bubble that
                    // case 0 places left of the origin.
                    p.getPosition().addX(-30 - width);
                    // A 1-pixel-high underline, as wide as the line and one unit below it, drawn
                    // from a 1 by 1 image region.
                    c = new Component(this);
                    c.setPosition(new Position(p.getPosition(), 0, -1));
                    c.setSize(p.getWidth(), 1);
                    c.setImageParam(imgp);
                    questionLines.add(c);
                    if (wait == 0) {
                        c1 = new Component(this);
                        c1.setPosition(new Position(p.getPosition(), -25, -15));
                        c1.setImageParam(imgpBullet);
                        c1.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png");
                        questionBullets.add(c1);
                        wait = this.questions.get(j).size();
                        j++;
                    }
                    wait--;
                }
                // Padding is added once all lines are measured, before the bubble takes its size.
                width += 20;
                height += 10;
                bubble.width = width;
                bubble.height = height;
                bubble.addMe(img);
                this.point.addMe(true, false, -37, -30);
                bubble.getPosition().setX(-width - 10);
                bubble.getPosition().setY(10);
                // Colors every line red and lays its letters out again, now that the line
                // positions are final.
                for (i = 0; i < frases.size(); i++) {
                    frases.get(i).setColor(color);
                    frases.get(i).addMe();
                }
                break;
            // Same as case 0, except that text starts at x 45 without the leftward shift and the
            // bubble sits at x 5, right of the origin.
            case 1:
                bubble.addMe(img);
                for (height = 20, width = 0, i = 0; i < questions.size(); i++) {
                    String text = questions.get(i);
                    frasesDaQuestion = new ArrayList<Palavra>();
                    while (text.length() > fraseLimit) {
                        String temp = text.substring(0, fraseLimit);
                        temp = temp.substring(0, temp.lastIndexOf(" "));
                        text = text.substring(temp.length() + 1);
                        Palavra word = wordGen.generateWord(this, temp, new Position(position, 45, height));
                        frases.add(word);
                        frasesDaQuestion.add(word);
                        word.addMe();
                        if (width < word.getWidth() + 30) {
                            width = word.getWidth() + 30;
                        }
                        height += word.getHeight() + 3;
                    }
                    Palavra word = wordGen.generateWord(this, text.trim(), new Position(position, 45, height));
                    frases.add(word);
                    frasesDaQuestion.add(word);
                    word.addMe();
                    if (width < word.getWidth() + 30) {
                        width = word.getWidth() + 30;
                    }
                    height += word.getHeight() + 20;
                    this.questions.add(frasesDaQuestion);
                }
                for (i = 0; i < frases.size(); i++) {
                    Palavra p = frases.get(i);
                    p.getPosition().setY(height - frases.get(i).getPosition().getRawY() + 10);
                    c = new Component(this);
                    c.setPosition(new Position(p.getPosition(), 0, -1));
                    c.setSize(p.getWidth(), 1);
                    c.setImageParam(imgp);
                    questionLines.add(c);
                    if (wait == 0) {
                        c1 = new Component(this);
                        c1.setPosition(new Position(p.getPosition(), -25, -15));
                        c1.setImageParam(imgpBullet);
                        c1.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png");
                        questionBullets.add(c1);
                        wait = this.questions.get(j).size();
                        j++;
                    }
                    wait--;
                }
                width += 20;
                height += 10;
                bubble.width = width;
                bubble.height = height;
                bubble.addMe(img);
                this.point.addMe(false, false, 0, -30);
                bubble.getPosition().setX(5);
                bubble.getPosition().setY(10);
                for (i = 0; i < frases.size(); i++) {
                    frases.get(i).setColor(color);
                    frases.get(i).addMe();
                }
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
        }
    }

    /**
     * Returns false once a tapped line or bullet has run its answer, and true when nothing was
     * hit; lines are checked before bullets. On a 960 by 640 view, a touch at (480, 160) becomes
     * (240, 240).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // scale touch coordinates to the 480x320 game area, y axis pointing up
        int xTouch = (int) ((event.getX() * 480.0F) / OpenGLView.getInstance().getWidth());
        int yTouch = 320 - ((int) (event.getY()) * 320) / OpenGLView.getInstance().getHeight();
        List<Palavra> tmp;

        for (int i = 0; i < questions.size(); i++) {
            tmp = questions.get(i);
            for (int j = 0; j < tmp.size(); j++) {
                if (tmp.get(j).colisionNoSound(xTouch, yTouch)) {
                    answers.get(i).execute();
                    return false;
                }
            }
        }
        for (int i = 0; i < questionBullets.size(); i++) {
            if (questionBullets.get(i).colisionNoSound(xTouch, yTouch)) {
                // Bullet i belongs to question i, as built in addMe.
                answers.get(i).execute();
                return false;
            }
        }
        return true;
    }

}
