/*
 * Stand-in for TalkingData's game analytics (its service can't be had here): each call is logged as
 * one line with its values under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import java.util.HashMap;
import java.util.Map;

public class TDGAAccount {

	public enum Gender {
		MALE, FEMALE
	}

	private static final Map<String, TDGAAccount> accounts = new HashMap<String, TDGAAccount>();

	private final String accountId;
	private String accountName;
	private int level;
	private Gender gender;
	private int age;
	private String gameServer;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	/** Returns the account for that id, made on its first use. */
	public static TDGAAccount setAccount(String accountId) {
		TDGAAccount account = accounts.get(accountId);
		if (account == null) {
			account = new TDGAAccount(accountId);
			accounts.put(accountId, account);
		}
		TalkingDataGA.log("setAccount " + accountId);
		return account;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
		TalkingDataGA.log("setAccountName " + accountId + " " + accountName);
	}

	public void setLevel(int level) {
		this.level = level;
		TalkingDataGA.log("setLevel " + accountId + " " + level);
	}

	public void setGender(Gender gender) {
		this.gender = gender;
		TalkingDataGA.log("setGender " + accountId + " " + gender);
	}

	public void setAge(int age) {
		this.age = age;
		TalkingDataGA.log("setAge " + accountId + " " + age);
	}

	public void setGameServer(String gameServer) {
		this.gameServer = gameServer;
		TalkingDataGA.log("setGameServer " + accountId + " " + gameServer);
	}
}
