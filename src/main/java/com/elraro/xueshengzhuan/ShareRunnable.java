package com.elraro.xueshengzhuan;

class ShareRunnable implements Runnable {
	final Contact contact;

	ShareRunnable(Contact contact) {
		this.contact = contact;
	}

	@Override
	public void run() {
	}
}
