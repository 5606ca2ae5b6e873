// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api.profiles;

public class Player {
	private final String alias;

	Player(String alias) {
		this.alias = alias;
	}

	/** The signed-in player, whose alias is the system property ags.alias. */
	public static Player local() {
		return new Player(System.getProperty("ags.alias", "Player"));
	}

	public String getAlias() {
		return alias;
	}
}
