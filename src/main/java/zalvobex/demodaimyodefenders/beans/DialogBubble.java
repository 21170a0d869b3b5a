/*
 * Shows a text in a speech bubble. The constructor picks the bubble sprite region and a tail by
 * type. addMe(text) removes the lines of any earlier text and wraps the new one into lines through
 * the shared word generator. It then sizes the bubble to the widest line and total height, and
 * places bubble, tail and lines relative to this screen's position. Types 0 to 3 wrap and show a
 * tail, 4 and 5 show one unwrapped line in a fixed-size bubble, and 6 wraps without a tail.
 */
package zalvobex.demodaimyodefenders.beans;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.view.Screen;

public class DialogBubble extends Screen {

	String text;
	String img = "/zalvobex/demodaimyodefenders/imgs/grupo_img1.png";
	/**
	 * Most characters per wrapped line; types 4 and 5 do not wrap, so their text can run past it.
	 */
	int fraseLimit = 20;
	GeradorDePalavras wordGen = Controller.getInstance().getWordGen();
	/**
	 * Line words of the current text, kept so the next addMe can remove them from the screen
	 * before adding new ones.
	 */
	List<Palavra> frases = new ArrayList<>();
	int type;
	Component bubble;
	/**
	 * Tail sprite for types 0 to 3; null for every other type, which is why later code checks it
	 * before removing.
	 */
	DialogBubblePoint point;

	public DialogBubble(Screen father, int type) {
		super(father);
		
		this.type = type;
		bubble = new Component(this);

		// Types 0 and 1, 2 and 3, and 4 and 5 share a sprite region; type 6 or any other value
		// sets no region here and leaves point null.
		switch (type) {
		case 0:
			bubble.imgParam = new ImageParam(4, 451, 94, 59);
			point = new DialogBubblePoint(this);
			break;
		case 1:
			bubble.imgParam = new ImageParam(4, 451, 94, 59);
			point = new DialogBubblePoint(this);
			break;
		case 2:
			bubble.imgParam = new ImageParam(98, 451, 121, 60);
			point = new DialogBubblePoint(this);
			break;
		case 3:
			bubble.imgParam = new ImageParam(98, 451, 121, 60);
			point = new DialogBubblePoint(this);
			break;
		case 4:
			bubble.imgParam = new ImageParam(307, 450, 116, 61);
			point = null;
			break;
		case 5:
			bubble.imgParam = new ImageParam(307, 450, 116, 61);
			point = null;
			break;
		}

		// Ties the bubble's position to this screen's, so the bubble offsets set in addMe are
		// relative to it.
		bubble.getPosition().setRelativo(this.getPosition());
	}

	@Override
	public void addMe(String text) {
		this.text = text;

		// removes every previous line
		while (0 < frases.size()) {
			frases.get(0).removeMe();
			frases.remove(0);
		}

		// Any type outside 0 to 6 only clears the old lines and shows nothing.
		switch (type) {

		case 0: {
			//directions: (dialog left, thinki,x ,y )
			bubble.addMe(img);
			// The bubble is added once before sizing and again once width and height are known.
			// Lines start at y 10 and each adds its height plus 3 units of spacing, while width
			// keeps the widest line.
			height = 10;
			width = 0;
			// Cuts each line at the last space inside the first 20 characters and drops that
			// space. For example, "the quick brown fox jumps" gives "the quick brown fox" and
			// leaves "jumps". A chunk with no space is cut at the full 20 characters.
			while (text.length() > fraseLimit) {

				String temp = text.substring(0, fraseLimit);
				if (temp.lastIndexOf(" ") != -1) {
					temp = temp.substring(0, temp.lastIndexOf(" "));
				}
				// Each pass removes at least one character, so the loop ends even when the text
				// has no spaces.
				text = text.substring(temp.length() + (text.charAt(temp.length()) == ' ' ? 1 : 0));
				Palavra word = wordGen.generateWord(this, temp, new Position(position, 10, height));
				frases.add(word);
				word.addMe();

				if (width < word.getWidth()) {
					width = word.getWidth();
				}
				height += word.getHeight() + 3;

			}

			Palavra word = wordGen.generateWord(this, text.trim(), new Position(position, 10, height));
			frases.add(word);
			word.addMe();
			if (width < word.getWidth()) {
				width = word.getWidth();
			}
			height += word.getHeight() + 3;

			for (int i = 0; i < frases.size(); i++) {
				frases.get(i).getPosition().setY((height - frases.get(i).getPosition().getRawY()) + 10);
				frases.get(i).getPosition().addX(-30 - width);
			}

			width += 20;
			height += 10;
			
			bubble.width = width;
			bubble.height = height;
			bubble.addMe(img);
			
			// Mirrored speech tail, offset -37, -30 from this screen's position.
			point.addMe(true, false, -37, -30);
			
			bubble.getPosition().setX(-width - 10);
			bubble.getPosition().setY(10);

			for (int i = 0; i < frases.size(); i++) {
				frases.get(i).addMe();
			}
			break;
		}

		case 1: {
			//directions: (dialog right, thinki,x ,y )
			bubble.addMe(img);
			height = 10;
			width = 0;
			while (text.length() > fraseLimit) {

				String temp = text.substring(0, fraseLimit);
				if (temp.lastIndexOf(" ") != -1) {
					temp = temp.substring(0, temp.lastIndexOf(" "));
				} else {
					temp = temp.substring(0, fraseLimit);// so deu 1 palavra
				}
				text = text.substring(temp.length() + (text.charAt(temp.length()) == ' ' ? 1 : 0));
				Palavra word = wordGen.generateWord(this, temp, new Position(position, 15, height));
				frases.add(word);
				word.addMe();

				if (width < word.getWidth()) {
					width = word.getWidth();
				}
				height += word.getHeight() + 3;

			}

			Palavra word = wordGen.generateWord(this, text.trim(), new Position(position, 15, height));
			frases.add(word);
			word.addMe();
			if (width < word.getWidth()) {
				width = word.getWidth();
			}
			height += word.getHeight() + 3;

			for (int i = 0; i < frases.size(); i++) {
				// No x shift here: lines at x 15 sit 10 units inside the bubble placed at x 5,
				// extending right of the screen position.
				frases.get(i).getPosition().setY((height - frases.get(i).getPosition().getRawY()) + 10);
			}

			width += 20;
			height += 10;

			bubble.width = width;
			bubble.height = height;
			bubble.addMe(img);
			
			point.addMe(false, false, 0, -30);
			
			bubble.getPosition().setX(5);
			bubble.getPosition().setY(10);

			for (int i = 0; i < frases.size(); i++) {
				frases.get(i).addMe();
			}
			break;
		}

		case 2: {
			//directions: (dialog left, think,x ,y )
			bubble.addMe(img);
			height = 20;
			width = 0;
			while (text.length() > fraseLimit) {

				String temp = text.substring(0, fraseLimit);
				if (temp.lastIndexOf(" ") != -1) {
					temp = temp.substring(0, temp.lastIndexOf(" "));
				}
				text = text.substring(temp.length() + (text.charAt(temp.length()) == ' ' ? 1 : 0));
				Palavra word = wordGen.generateWord(this, temp, new Position(position, 10, height));
				frases.add(word);
				word.addMe();

				if (width < word.getWidth()) {
					width = word.getWidth();
				}
				height += word.getHeight() + 3;

			}

			Palavra word = wordGen.generateWord(this, text.trim(), new Position(position, 10, height));
			frases.add(word);
			word.addMe();
			if (width < word.getWidth()) {
				width = word.getWidth();
			}
			height += word.getHeight() + 3;

			for (int i = 0; i < frases.size(); i++) {
				// Same flip as type 0 with a 30 offset; the x shift puts lines at minus the widest
				// line minus 10, which is 10 units inside the bubble set at minus its padded
				// width.
				frases.get(i).getPosition().setY((height - frases.get(i).getPosition().getRawY()) + 30);
				frases.get(i).getPosition().addX(-width - 20);
			}

			width += 20;
			height += 20;

			bubble.width = width;
			bubble.height = height;
			bubble.addMe(img);
			
			// A true second argument selects the other tail sprite, used by types 2 and 3.
			point.addMe(true, true, -32, -5);
			
			
			bubble.getPosition().setX(-width);
			bubble.getPosition().setY(25);

			
			for (int i = 0; i < frases.size(); i++) {
				frases.get(i).addMe();
			}
			break;
		}

		case 3: {
			//directions: (dialog right, thinki,x ,y )
			bubble.addMe(img);
			height = 20;
			width = 0;
			while (text.length() > fraseLimit) {

				String temp = text.substring(0, fraseLimit);
				if (temp.lastIndexOf(" ") != -1) {
					temp = temp.substring(0, temp.lastIndexOf(" "));
				}
				text = text.substring(temp.length() + (text.charAt(temp.length()) == ' ' ? 1 : 0));
				Palavra word = wordGen.generateWord(this, temp, new Position(position, 10, height));
				frases.add(word);
				word.addMe();

				if (width < word.getWidth()) {
					width = word.getWidth();
				}
				height += word.getHeight() + 3;

			}

			Palavra word = wordGen.generateWord(this, text.trim(), new Position(position, 10, height));
			frases.add(word);
			word.addMe();
			if (width < word.getWidth()) {
				width = word.getWidth();
			}
			height += word.getHeight() + 3;

			for (int i = 0; i < frases.size(); i++) {
				frases.get(i).getPosition().setY((height - frases.get(i).getPosition().getRawY()) + 30);
			}

			width += 20;
			height += 20;

			bubble.width = width;
			bubble.height = height;
			bubble.addMe(img);
			
			point.addMe(false, true, 0, -5);
			
			bubble.getPosition().setX(0);
			bubble.getPosition().setY(25);

			for (int i = 0; i < frases.size(); i++) {
				frases.get(i).addMe();
			}
			break;
		}

		case 4: {
			//directions: (dialog left, none important - warning,x ,y )
			bubble.addMe(img);
			// The whole text becomes one line and the bubble gets a fixed 220 by 60 size whatever
			// the text length.
			Palavra word = wordGen.generateWord(this, text.trim(), new Position(position, 20, 3));
			frases.add(word);

			width = 220;
			height = 60;
			
			bubble.width = width;
			bubble.height = height;
			bubble.addMe(img);
			
			if(point != null) point.removeMe();
			
			// frases holds only this word after the clear at the top, so the loop runs once,
			// moving it by a quarter of the size, 55 and 15, and adding it with the float
			// overload.
			for (int i = 0; i < frases.size(); i++) {
				word.getPosition().addX(width/4);
				word.getPosition().addY(height/4);
				frases.get(i).addMe(1.7f);
			}
			
			// Moves the whole screen 140 units left and never undoes it, so each further addMe on
			// this bubble moves it another 140.
			position.addX(-140);
			
			break;
		}
			
		case 5: {
			//directions: (dialog right, none important - warning,x ,y )
			bubble.addMe(img);
			// Same as type 4 but 160 wide, so the word moves by 40 and 15, its red channel is set
			// to 1, and the screen shifts 40 left per call.
			Palavra word = wordGen.generateWord(this, text.trim(), new Position(position, 20, 3));
			frases.add(word);

			width = 160;
			height = 60;

			bubble.width = width;
			bubble.height = height;
			bubble.addMe(img);
			
			if(point != null) point.removeMe();
			
			for (int i = 0; i < frases.size(); i++) {
				word.getPosition().addX(width/4);
				word.getPosition().addY(height/4);
				word.getColor().red = 1;
				frases.get(i).addMe(1.7f);
			}
			
			position.addX(-40);
			
			break;
		}
			
		case 6: {
			//directions: (dialog left, no point,x ,y )
			bubble.addMe(img);
			// Lays out exactly as type 0 but shows no tail.
			height = 10;
			width = 0;
			while (text.length() > fraseLimit) {

				String temp = text.substring(0, fraseLimit);
				if (temp.lastIndexOf(" ") != -1) {
					temp = temp.substring(0, temp.lastIndexOf(" "));
				}
				text = text.substring(temp.length() + (text.charAt(temp.length()) == ' ' ? 1 : 0));
				Palavra word = wordGen.generateWord(this, temp, new Position(position, 10, height));
				frases.add(word);
				word.addMe();

				if (width < word.getWidth()) {
					width = word.getWidth();
				}
				height += word.getHeight() + 3;

			}

			Palavra word = wordGen.generateWord(this, text.trim(), new Position(position, 10, height));
			frases.add(word);
			word.addMe();
			if (width < word.getWidth()) {
				width = word.getWidth();
			}
			height += word.getHeight() + 3;

			for (int i = 0; i < frases.size(); i++) {
				frases.get(i).getPosition().setY((height - frases.get(i).getPosition().getRawY()) + 10);
				frases.get(i).getPosition().addX(-30 - width);
			}

			width += 20;
			height += 10;

			bubble.width = width;
			bubble.height = height;
			bubble.addMe(img);
			
			// point is null for type 6, as for types 4 and 5, so the check is needed.
			if(point != null) point.removeMe();
			
			bubble.getPosition().setX(-width - 10);
			bubble.getPosition().setY(10);

			for (int i = 0; i < frases.size(); i++) {
				frases.get(i).addMe();
			}
			break;
		}
		}

	}

}
