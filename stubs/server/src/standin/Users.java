package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in's store of staff accounts, shared by the back-ends: the SSO login checks the password
 * kept here, and the password-reset server looks the staff up here and stores the new password
 * here. Empty at each StandIn.start(); tests (or a run) add the accounts they need.
 */
public final class Users {

	/** one staff account */
	public static final class User {
		public final String id;
		public final String name;
		public final String nameEn;
		/** the identity card number that the password reset asks for */
		public final String cardId;
		public final List<String> mobiles;
		private String password;

		User(String id, String password, String name, String nameEn, String cardId, List<String> mobiles) {
			this.id = id;
			this.password = password;
			this.name = name;
			this.nameEn = nameEn;
			this.cardId = cardId;
			this.mobiles = mobiles;
		}

		public synchronized String password() {
			return password;
		}

		public synchronized void setPassword(String password) {
			this.password = password;
		}
	}

	private static final Map<String, User> USERS = new HashMap<>();

	private Users() {
	}

	/** adds (or replaces) an account */
	public static synchronized User add(String id, String password, String name, String nameEn, String cardId,
			String... mobiles) {
		User user = new User(id, password, name, nameEn, cardId, new ArrayList<>(Arrays.asList(mobiles)));
		USERS.put(id, user);
		return user;
	}

	/** the account with that id, or null */
	public static synchronized User find(String id) {
		return id == null ? null : USERS.get(id);
	}

	/** true when the account exists and the password is its own */
	public static boolean check(String id, String password) {
		User user = find(id);
		return user != null && user.password().equals(password);
	}

	static synchronized void clear() {
		USERS.clear();
	}
}
