/*
 * Keeps stored account records in memory keyed by subtitle and mirrors them in the database
 * through CaiboDao. The lazily created singleton loads every saved account at construction. Each
 * add, remove or update changes memory first and then the database. A vector keeps the keys in
 * insertion order. Changes apply only to keys in the matching state: add needs an absent key,
 * while remove and update need a present one.
 */
package com.sylevo.caibo.model;

import android.content.Context;

import com.sylevo.caibo.database.CaiboDao;

import java.util.Hashtable;
import java.util.Vector;

public final class MessageStore {
	Context context;
	static MessageStore instance;

	/**
	 * Subtitles in insertion order; updateMessage replaces an entry without touching this order.
	 */
	Vector keys;
	Hashtable entries;

	private MessageStore(Context context) {
		this.context = context;
		this.entries = new Hashtable();
		this.keys = new Vector();
		CaiboDao.getInstance();
		final MessageInfo[] accounts = CaiboDao.loadAccounts(this.context);
		if (accounts == null || accounts.length <= 0) {
			return;
		}
		for (int i = 0; i < accounts.length; i++) {
			final MessageInfo account = accounts[i];
			// A duplicate subtitle from the database overwrites the earlier entry but still
			// appends a second key.
			entries.put(account.subtitle, account);
			this.keys.addElement(account.subtitle);
		}
	}

	public static MessageStore getInstance(Context context) {
		if (instance == null) {
			instance = new MessageStore(context);
		}
		return instance;
	}

	public final void addMessage(MessageInfo message) {
		if (!this.entries.containsKey(message.subtitle)) {
			this.entries.put(message.subtitle, message);
			this.keys.addElement(message.subtitle);
			CaiboDao.getInstance();
			CaiboDao.insertAccount(this.context, message);
		}
	}

	public final void removeMessage(String subtitle) {
		if (this.entries.containsKey(subtitle)) {
			this.entries.remove(subtitle);
			this.keys.removeElement(subtitle);
			CaiboDao.getInstance();
			CaiboDao.deleteAccount(this.context, subtitle);
		}
	}

	/**
	 * Returns the database result, but the memory entry is replaced even when the database update
	 * fails.
	 */
	public final boolean updateMessage(String subtitle, MessageInfo message) {
		if (this.entries.containsKey(subtitle)) {
			this.entries.put(subtitle, message);
			CaiboDao.getInstance();
			return CaiboDao.updateAccount(this.context, subtitle, message);
		}
		return false;
	}

	public final MessageInfo getMessage(String subtitle) {
		if (this.entries.containsKey(subtitle)) {
			return (MessageInfo) this.entries.get(subtitle);
		}
		return null;
	}

	public final boolean hasMessage(String subtitle) {
		return this.entries.containsKey(subtitle);
	}
}
