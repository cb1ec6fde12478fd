// Server replacement: an ad of the seed data, with its quiz, reward and merchant.
package appserver;

import java.math.BigDecimal;
import java.util.Properties;

class Ad {
	final int id;
	final int postedAt;
	final String question, options, pic, name, phone, address, website;
	final int right;
	final BigDecimal reward;

	Ad(Properties seed, int id) {
		String k = "ad." + id + ".";
		this.id = id;
		postedAt = Integer.parseInt(seed.getProperty(k + "posted"));
		question = seed.getProperty(k + "question");
		options = seed.getProperty(k + "options");
		right = Integer.parseInt(seed.getProperty(k + "right"));
		reward = new BigDecimal(seed.getProperty(k + "reward"));
		pic = seed.getProperty(k + "pic");
		name = seed.getProperty(k + "merchant", "");
		phone = seed.getProperty(k + "phone", "");
		address = seed.getProperty(k + "address", "");
		website = seed.getProperty(k + "website", "");
	}
}
