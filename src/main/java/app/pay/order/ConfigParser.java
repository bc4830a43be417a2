package app.pay.order;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ConfigParser {
	public HashMap<String, String> params;
	public List<ConfigItem> items;
	public String xmlContent = null;

	public ConfigParser() {
		params = new HashMap<String, String>();
		items = new ArrayList<ConfigItem>();
	}

	public ConfigItem findItem(String name, int type) {
		for (ConfigItem item : items) {
			if (item != null && name.equals(item.getName()) && item.getType() == type) {
				return item;
			}
		}

		return null;
	}

	public ConfigItem findItemByName(String name) {
		for (ConfigItem item : items) {
			if (item != null && name.equals(item.getName())) {
				return item;
			}
		}

		return null;
	}

	public List<ConfigItem> findAllItems(String name) {
		List<ConfigItem> allItems = null;
		for (ConfigItem item : items) {
			if (item != null && name.equals(item.getName())) {
				if (allItems == null) {
					allItems = new ArrayList<ConfigItem>();
				}
				allItems.add(item);
			}
		}

		return allItems;
	}

	public int getItemCount() {
		return items.size();
	}

	public void loadConfig(Context ctx, String xmlName) {
		ConfigItem currItem = null;
		int eventType = -1;
		XmlPullParser parser = null;

		try {
			parser = Xml.newPullParser();
			String xml = readConfigText(ctx, xmlName);
			if (xml == null) {
				return;
			}

			xmlContent = xml;
			parser.setInput(new StringReader(xml));

			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					eventType = parser.next();

					if (StringDecoder.decode(new byte[] {  }, 39).equals(tagName)) {
						// this tag's text is not stored
					} else if (StringDecoder.decode(new byte[] {  }, 63).equals(tagName)) {
						// collect one item from the child tags until the closing tag
						currItem = null;
						while (eventType != XmlPullParser.END_DOCUMENT) {
							if (eventType == XmlPullParser.START_TAG) {
								tagName = parser.getName();

								if (parser.next() == XmlPullParser.TEXT) {
									String tagVal = parser.getText();
									if (tagVal != null) {
										tagVal = tagVal.trim();

										if (currItem == null) {
											currItem = new ConfigItem();
										}

										if ((StringDecoder2.decryptString(new byte[] {  }, 137)).equals(tagName)) {
											currItem.setName(tagVal);
										} else if ((StringDecoder2.decryptString(new byte[] {  }, 246)).equals(tagName)) {
											currItem.setType(Integer.parseInt(tagVal));
										} else if ((StringDecoder.decode(new byte[] {  }, 178)).equals(tagName)) {
											currItem.setValue(tagVal);
										} else if ((StringDecoder.decode(new byte[] {  }, 119)).equals(tagName)) {
											currItem.setLabel(tagVal);
										} else if ((StringDecoder.decode(new byte[] {  }, 98)).equals(tagName)) {
											currItem.setWeight(Float.parseFloat(tagVal));
										}
									}
								}
							} else if (eventType == XmlPullParser.END_TAG) {
								if ((StringDecoder2.decryptString(new byte[] {  }, 50)).equals(parser.getName())) {
									if (currItem != null) {
										items.add(currItem);
									}
									break;
								}
							}

							eventType = parser.next();
						}
					} else if (eventType == XmlPullParser.TEXT) {
						String tagVal = parser.getText();
						if (tagVal != null) {
							tagVal = tagVal.trim();
							params.put(tagName, tagVal);
						}
					}
				} else {
					eventType = parser.next();
				}
			}
		} catch (Exception e) {
			String eStr = e.toString();
			Log.e(StringDecoder2.decryptString(new byte[] {  }, 102), eStr);
		}
	}

	public String getXmlContent() {
		return xmlContent;
	}

	public final String readConfigText(Context ctx, String xmlName) {
		// read from local config first
		String config = null;
		try {
			FileInputStream inStream = ctx.openFileInput(xmlName);
			int length = inStream.available();
			byte[] buffer = new byte[length];
			inStream.read(buffer);
			inStream.close();
			config = new String(buffer);
		} catch (IOException e) {
			try {
				InputStream inputStream = ctx.getAssets().open(xmlName);
				int length = inputStream.available();
				byte[] buffer = new byte[length];
				inputStream.read(buffer);
				inputStream.close();
				config = new String(buffer);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} finally {
			if (config != null) {
				return config;
			}
		}

		return null;
	}

	public static class ConfigItem {
		public String name; // 配置属性名
		public String value = "";
		public int type;
		public String label = "";
		public float weight = 0.0f; // 权重

		public void setWeight(float weight) {
			this.weight = weight;
		}

		public String getName() {
			return name;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLabel() {
			return label;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public String describe() {
			StringBuilder builder = new StringBuilder(StringDecoder2.decryptString(new byte[] {  }, 26));
			builder.append(name);
			builder.append(StringDecoder.decode(new byte[] {  }, 52));
			builder.append(type);
			builder.append(StringDecoder2.decryptString(new byte[] {  }, 233));
			builder.append(value);
			builder.append(StringDecoder2.decryptString(new byte[] {  }, 233));
			builder.append(label);
			builder.append(StringDecoder2.decryptString(new byte[] {  }, 89));
			builder.append(weight);
			builder.append(StringDecoder.decode(new byte[] {  }, 94));
			return builder.toString();
		}
	}
}
