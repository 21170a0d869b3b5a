/*
 * Battle record of 13 per-enemy counters plus money, battle time and grade reduction. It
 * round-trips through a 16-field semicolon string whose order is shared by saveString and the
 * parsing constructor.
 */
package zalvobex.demodaimyodefenders.beans;

public class Historic {
	public int[] enemies = new int[13];
	public int totalmoney = 0;
	public long battletime = 0;
	public int gradeReduction = 0;
	public Historic(){}
	public Historic(String data) {
		String[] dados = data.split(";");
		for(int i = 0; i < 13;i++){
			enemies[i] = Integer.parseInt(dados[i].trim());
		}
		totalmoney = Integer.parseInt(dados[13]);
		battletime = Long.parseLong(dados[14]);
		gradeReduction = Integer.parseInt(dados[15]);
	}
	public String saveString(){
		String result = "";
		for(int i = 0; i < 13;i++){
			result += enemies[i]+";";
		}
		return result + totalmoney+";"+battletime+";"+gradeReduction;
	}
}
