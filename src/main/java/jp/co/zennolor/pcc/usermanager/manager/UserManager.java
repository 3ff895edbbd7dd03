/*
 * Command-line entry: when the first argument is Init (in any case), it loads GeneralDefinition,
 * initializes the database and exits. Failures are logged and shown in a dialog.
 */
package jp.co.zennolor.pcc.usermanager.manager;

import javax.swing.JOptionPane;

/**
 * コマンドラインからのDB初期化
 */
public class UserManager {
	
	public static void main(String[] args) {
		try {
			if (args.length < 1)
				return;
			int i = 0;
			
			GeneralDefinition.getInstance();
			if (!args[i].equalsIgnoreCase("Init"))
				return;
			
			GeneralDefinition.initDb();
			System.exit(0);

		} catch (Exception e) {
			GeneralDefinition.write(e);
			JOptionPane.showMessageDialog(null, e);
			System.exit(0);
		}
	}
}
