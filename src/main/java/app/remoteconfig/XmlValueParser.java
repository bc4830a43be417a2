package app.remoteconfig;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.assets.secure.Logger;

/**
 * The online parameters: an XML document whose root holds one element per parameter, the element
 * name being the key and its text the value.
 */
public class XmlValueParser {
    public static final String TAG = "XmlValueParser";

    public final HashMap<String, String> values = new HashMap<>();

    // The parameters of the XML text, or null when the text is empty or no XML.
    public static XmlValueParser parse(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        builderFactory.setExpandEntityReferences(false);
        try {
            builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // Feature not supported by this parser.
        }
        try {
            Element root = builderFactory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement();
            XmlValueParser parser = new XmlValueParser();
            NodeList nodes = root.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    parser.values.put(node.getNodeName(), node.getTextContent());
                }
            }
            return parser;
        } catch (Exception e) {
            Logger.logError(TAG, "online parameters unreadable", e);
            return null;
        }
    }

    // The value of the parameter, or defValue when there is none.
    public String getValue(String key, String defValue) {
        String value = values.get(key);
        return value != null ? value : defValue;
    }
}
