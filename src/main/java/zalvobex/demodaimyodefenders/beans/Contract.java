/*
 * Holds one guard's contract as a guard name plus eight integer bonus fields, and converts it to
 * and from a semicolon-separated string. A contract is built in one of two ways. A preset index
 * reads the guard name from the Controller singleton's points box. Alternatively, generate parses
 * a string that saveString wrote and needs no Controller. Callers read and write the public bonus
 * fields directly.
 */
package zalvobex.demodaimyodefenders.beans;

import zalvobex.demodaimyodefenders.core.Controller;

public class Contract {

	/**
	 * Copied from a guard or parsed from a save string; saveString writes it as the first field,
	 * so it must not contain ';' or every later field shifts when read back.
	 */
	String guardName;

	public int bonusAtk;
	public int bonusSpd;
	public int bonusRng;

	public int bonusMainSkill;
	public int bonusMainSkillLevel;

	public int bonusSubSkill;
	public int bonusSubSkillLevel;

	public int bonusType;

	/**
	 * Leaves every bonus at 0 and guardName null; generate starts from this, so parsing touches no
	 * Controller state.
	 */
	public Contract() {
	
	}

	/**
	 * Fills a fixed preset for i from 0 to 13; any other i matches no case and leaves the object
	 * as the no-arg constructor would. Consecutive pairs share a guard index: 0 and 1 read index
	 * 3, 2 and 3 read 5, 4 and 5 read 6, 6 and 7 read 4, 8 and 9 read 0, 10 and 11 read 1, 12 and
	 * 13 read 2. bonusMainSkill is -1 in every preset, and only case 1 sets two of the five skill
	 * and type fields to something other than -1.
	 */
	public Contract(int i) {

		switch (i) {
		case 0:
			// The name is copied when the contract is built. The points box must hold guards at
			// indices 0 to 6, or the get throws.
			this.guardName = Controller.getInstance().getPointsUnitsBox().get(3).getName();
			this.bonusAtk = 120;
			this.bonusSpd = -5;
			this.bonusRng = 0;
			this.bonusMainSkill = -1;
			this.bonusMainSkillLevel = -1;
			this.bonusSubSkill = 4;
			this.bonusSubSkillLevel = -1;
			this.bonusType = -1;
			break;
		case 1:
			this.guardName = Controller.getInstance().getPointsUnitsBox().get(3).getName();
			this.bonusAtk = 100;
			this.bonusSpd = 0;
			this.bonusRng = 0;
			this.bonusMainSkill = -1;
			this.bonusMainSkillLevel = -1;
			this.bonusSubSkill = 1;
			this.bonusSubSkillLevel = -1;
			this.bonusType = 2;
			break;
		case 2:
			this.guardName = Controller.getInstance().getPointsUnitsBox().get(5).getName();
			this.bonusAtk = 100;
			this.bonusSpd = -5;
			this.bonusRng = -5;
			this.bonusMainSkill = -1;
			this.bonusMainSkillLevel = -1;
			this.bonusSubSkill = 0;
			this.bonusSubSkillLevel = -1;
			this.bonusType = -1;
			break;
		case 3:
			this.guardName = Controller.getInstance().getPointsUnitsBox().get(5).getName();
			this.bonusAtk = 80;
			this.bonusSpd = -5;
			this.bonusRng = 0;
			this.bonusMainSkill = -1;
			this.bonusMainSkillLevel = -1;
			this.bonusSubSkill = 2;
			this.bonusSubSkillLevel = -1;
			this.bonusType = -1;
			break;
		case 4:
			this.guardName = Controller.getInstance().getPointsUnitsBox().get(6).getName();
			this.bonusAtk = 100;
			this.bonusSpd = 0;
			this.bonusRng = 5;
			this.bonusMainSkill = -1;
			this.bonusMainSkillLevel = -1;
			this.bonusSubSkill = 3;
			this.bonusSubSkillLevel = -1;
			this.bonusType = -1;
			break;
		case 5:
			this.guardName = Controller.getInstance().getPointsUnitsBox().get(6).getName();
			this.bonusAtk = 100;
			this.bonusSpd = 5;
			this.bonusRng = 0;
			this.bonusMainSkill = -1;
			this.bonusMainSkillLevel = 1;
			this.bonusSubSkill = -1;
			this.bonusSubSkillLevel = -1;
			this.bonusType = -1;
			break;
		case 6:
			this.guardName = Controller.getInstance().getPointsUnitsBox().get(4).getName();
			this.bonusAtk = 100;
			this.bonusSpd = 0;
			this.bonusRng = 5;
			this.bonusMainSkill = -1;
			this.bonusMainSkillLevel = 1;
			this.bonusSubSkill = -1;
			this.bonusSubSkillLevel = -1;
			this.bonusType = -1;
			break;
		case 7:
			this.guardName = Controller.getInstance().getPointsUnitsBox().get(4).getName();
			this.bonusAtk = 100;
			this.bonusSpd = 5;
			this.bonusRng = 0;
			this.bonusMainSkill = -1;
			this.bonusMainSkillLevel = -1;
			this.bonusSubSkill = 3;
			this.bonusSubSkillLevel = -1;
			this.bonusType = -1;
			break;
		case 8:
			this.guardName = Controller.getInstance().getPointsUnitsBox().get(0).getName();
			this.bonusAtk = 120;
			this.bonusSpd = 5;
			this.bonusRng = 0;
			this.bonusMainSkill = -1;
			this.bonusMainSkillLevel = -1;
			this.bonusSubSkill = -1;
			this.bonusSubSkillLevel = -1;
			this.bonusType = 0;
			break;
		case 9:
			this.guardName = Controller.getInstance().getPointsUnitsBox().get(0).getName();
			this.bonusAtk = 120;
			this.bonusSpd = 0;
			this.bonusRng = 5;
			this.bonusMainSkill = -1;
			this.bonusMainSkillLevel = -1;
			this.bonusSubSkill = 4;
			this.bonusSubSkillLevel = -1;
			this.bonusType = -1;
			break;
		case 10:
			this.guardName = Controller.getInstance().getPointsUnitsBox().get(1).getName();
			this.bonusAtk = 120;
			this.bonusSpd = -5;
			this.bonusRng = 0;
			this.bonusMainSkill = -1;
			this.bonusMainSkillLevel = -1;
			this.bonusSubSkill = 4;
			this.bonusSubSkillLevel = -1;
			this.bonusType = -1;
			break;
		case 11:
			this.guardName = Controller.getInstance().getPointsUnitsBox().get(1).getName();
			this.bonusAtk = 80;
			this.bonusSpd = 5;
			this.bonusRng = 0;
			this.bonusMainSkill = -1;
			this.bonusMainSkillLevel = -1;
			this.bonusSubSkill = 2;
			this.bonusSubSkillLevel = -1;
			this.bonusType = -1;
			break;
		case 12:
			this.guardName = Controller.getInstance().getPointsUnitsBox().get(2).getName();
			this.bonusAtk = 100;
			this.bonusSpd = 5;
			this.bonusRng = 0;
			this.bonusMainSkill = -1;
			this.bonusMainSkillLevel = -1;
			this.bonusSubSkill = -1;
			this.bonusSubSkillLevel = 1;
			this.bonusType = -1;
			break;
		case 13:
			this.guardName = Controller.getInstance().getPointsUnitsBox().get(2).getName();
			this.bonusAtk = 120;
			this.bonusSpd = 0;
			this.bonusRng = 0;
			this.bonusMainSkill = -1;
			this.bonusMainSkillLevel = 1;
			this.bonusSubSkill = -1;
			this.bonusSubSkillLevel = -1;
			this.bonusType = -1;
			break;
		}
	}

	/**
	 * Joins the nine fields with ';' in the order generate reads them; preset 0, for instance,
	 * saves as the guard name followed by ;120;-5;0;-1;-1;4;-1;-1. A null guardName is written as
	 * the text null.
	 */
	public String saveString() {
		return guardName + ";" + bonusAtk + ";" + bonusSpd + ";" + bonusRng + ";" + bonusMainSkill + ";"
				+ bonusMainSkillLevel + ";" + bonusSubSkill + ";" + bonusSubSkillLevel + ";" + bonusType;
	}

	/**
	 * Reads fields by position, with index 0 as the name and 1 to 8 parsed as ints in saveString's
	 * order. Fewer than nine fields throws ArrayIndexOutOfBoundsException, a non-integer field
	 * throws NumberFormatException, and extra fields are ignored.
	 */
	public static Contract generate(String data) {
		String[] dados = data.split(";");
		Contract c = new Contract();
		c.guardName = dados[0];
		c.bonusAtk = Integer.parseInt(dados[1]);
		c.bonusSpd = Integer.parseInt(dados[2]);
		c.bonusRng = Integer.parseInt(dados[3]);
		c.bonusMainSkill = Integer.parseInt(dados[4]);
		c.bonusMainSkillLevel = Integer.parseInt(dados[5]);
		c.bonusSubSkill = Integer.parseInt(dados[6]);
		c.bonusSubSkillLevel = Integer.parseInt(dados[7]);
		c.bonusType = Integer.parseInt(dados[8]);
		return c;
	}

}
