/*
 * Reads a manifest-style XML stream with an XmlPullParser and builds a ManifestData describing
 * components, intent filters, meta-data, permissions and packages. The single static method walks
 * start tags in document order and keeps two pieces of running state: the most recently opened
 * component and the most recently opened IntentFilter. Child tags that add actions, categories or
 * data attach to that current filter, so the document must open a filter before its children.
 * Placeholder text in some attribute values is replaced with the calling context's package name.
 * The input stream is closed before the method returns, whether parsing succeeds or fails.
 */
package com.vivo.unionsdk.manifest;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stateless holder for the parser; all state lives in locals of parse.
 */
public class ReceiverXmlParser {
    /**
     * Returns null only for a null stream; otherwise returns a ManifestData that may be only
     * partly filled if parsing threw part-way.
     */
    public static ManifestData parse(Context context, InputStream inputStream) {
        if(inputStream == null) {
            return null;
        } else {
            ManifestData manifest = new ManifestData();
            // Last component or entry created; later tags such as a filter tag attach to it.
            ComponentEntry component = null;
            // Current filter that action, category and data tags write into; it stays null until a
            // filter tag has been seen.
            IntentFilter intentFilter = null;

            try {
                XmlPullParser pullParser = Xml.newPullParser();
                // Sets the parser's input together with a character encoding given by the decoded
                // name.
                pullParser.setInput(inputStream, StringDecoder2.decryptString(new byte[]{}, 81));

                // Event 1 is XmlPullParser.END_DOCUMENT, so the loop runs over every event until
                // the stream ends.
                for(int eventType = pullParser.getEventType(); eventType != 1; eventType = pullParser.next()) {
                    String elementName = pullParser.getName();
                    String intentAction;
                    String element;
                    // Event 2 is XmlPullParser.START_TAG; end tags, text and other events are
                    // skipped, which is why the current component and filter carry over until the
                    // next matching start tag replaces them.
                    if(eventType == 2) {
                        if(StringDecoder2.decryptString(new byte[]{}, 168).equals(elementName)) {
                            String applicationClassName = pullParser.getAttributeValue(null, StringDecoder2.decryptString(new byte[]{}, 91));
                            if(!TextUtils.isEmpty(applicationClassName)) {
                                // Substitutes the host package name for a placeholder inside the
                                // class name, so one file can serve any package.
                                applicationClassName = applicationClassName.replace(StringDecoder.decryptString(new byte[]{}, 64), context.getPackageName());
                            }

                            ActivityComponent activity = new ActivityComponent(applicationClassName);
                            component = activity;
                            // The activity goes to the unresolved list when the helper returns
                            // false for the flag attribute; otherwise it is resolved and gets a
                            // theme.
                            if(!Helpers.stringToBoolean(pullParser.getAttributeValue(null, StringDecoder2.decryptString(new byte[]{}, 72)), true)) {
                                manifest.addUnresolvedActivity(activity);
                            } else {
                                manifest.addResolvedActivity(activity);
                                String resourceRef = pullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 209));
                                String resourceName;
                                int resourceId;
                                // look up the resource by the name after the reference's last separator
                                if(!TextUtils.isEmpty(resourceRef) && !TextUtils.isEmpty(resourceName = resourceRef.substring(resourceRef.lastIndexOf(StringDecoder2.decryptString(new byte[]{}, 187)) + 1, resourceRef.length()))) {
                                    // If the separator is absent, lastIndexOf gives -1 and the
                                    // whole reference is used as the name; a reference ending in
                                    // the separator yields an empty name and takes the else
                                    // branch.
                                    resourceId = context.getResources().getIdentifier(resourceName, StringDecoder2.decryptString(new byte[]{}, 13), StringDecoder.decryptString(new byte[]{}, 185));
                                } else {
                                    resourceId = 0;
                                }
                                // A missing or empty reference leaves the theme at 0, and
                                // getIdentifier also returns 0 when no resource matches, so
                                // callers must treat 0 as no theme.
                                activity.setTheme(resourceId);
                            }
                        } else if(StringDecoder2.decryptString(new byte[]{}, 220).equals(elementName)) {
                            element = pullParser.getAttributeValue(null, StringDecoder2.decryptString(new byte[]{}, 75));
                            ActivityComponent activity = new ActivityComponent(element);
                            component = activity;
                            if(!Helpers.stringToBoolean(pullParser.getAttributeValue(null, StringDecoder2.decryptString(new byte[]{}, 94)), true)) {
                                // This entry is added only when the flag attribute evaluates to
                                // false through the helper.
                                manifest.addActivity(activity);
                            }
                        } else if(StringDecoder.decryptString(new byte[]{}, 183).equals(elementName)) {
                            element = pullParser.getAttributeValue(null, StringDecoder2.decryptString(new byte[]{}, 24));
                            component = new ComponentEntry(element);
                            if(!Helpers.stringToBoolean(pullParser.getAttributeValue(null, StringDecoder2.decryptString(new byte[]{}, 5)), true)) {
                                manifest.addComponent(component);
                            }
                        } else if(StringDecoder2.decryptString(new byte[]{}, 220).equals(elementName)) {
                            // Each filter tag starts a fresh IntentFilter and makes it current, so
                            // later action, category and data tags go into this filter until the
                            // next one opens.
                            intentFilter = new IntentFilter();
                            ((ActivityComponent)component).addIntentFilter(intentFilter);
                        } else {
                            if(StringDecoder.decryptString(new byte[]{}, 90).equals(elementName)) {
                                intentAction = pullParser.getAttributeValue(null, StringDecoder2.decryptString(new byte[]{}, 5));
                                // This and the tags below need a filter opened earlier; if none
                                // was, intentFilter is null and the exception ends parsing through
                                // the catch block.
                                intentFilter.addAction(intentAction);
                            } else if(StringDecoder.decryptString(new byte[]{}, 186).equals(elementName)) {
                                intentAction = pullParser.getAttributeValue(null, StringDecoder2.decryptString(new byte[]{}, 18));
                                intentFilter.addCategory(intentAction);
                            } else {
                                if(StringDecoder.decryptString(new byte[]{}, 11).equals(elementName)) {
                                    intentAction = pullParser.getAttributeValue(null, StringDecoder2.decryptString(new byte[]{}, 186));
                                    if(!TextUtils.isEmpty(intentAction)) {
                                        String authorities = StringDecoder.decryptString(new byte[]{}, 50);
                                        // Replaces a placeholder in the scheme with the package
                                        // name before registering it.
                                        intentAction = intentAction.replace(authorities, context.getPackageName());
                                        intentFilter.addDataScheme(intentAction);
                                    }

                                    element = pullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 176));
                                    if(!TextUtils.isEmpty(element)) {
                                        // Passing null as the port registers the host with any
                                        // port.
                                        intentFilter.addDataAuthority(element, null);
                                    }

                                    intentAction = pullParser.getAttributeValue(null, StringDecoder2.decryptString(new byte[]{}, 201));
                                    if(!TextUtils.isEmpty(intentAction)) {
                                        // Type 0 is PatternMatcher.PATTERN_LITERAL, so the path
                                        // must match exactly.
                                        intentFilter.addDataPath(intentAction, 0);
                                    }
                                } else if(StringDecoder2.decryptString(new byte[]{}, 160).equals(elementName)) {
                                    element = pullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 242));
                                    ComponentEntry service = new ComponentEntry(element);
                                    manifest.addService(service);
                                    // Makes the service the current component for any tags that
                                    // follow.
                                    component = service;
                                } else if(StringDecoder.decryptString(new byte[]{}, 253).equals(elementName)) {
                                    element = pullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 254));
                                    String resource = pullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 99));
                                    // For one specific name the declared value is discarded and
                                    // replaced by a fixed string.
                                    if(StringDecoder.decryptString(new byte[]{}, 70).equals(element)) {
                                        resource = StringDecoder2.decryptString(new byte[]{}, 52);
                                    }

                                    MetaDataEntry metaData = new MetaDataEntry(element, resource);
                                    manifest.addMetaData(metaData);
                                    // The meta-data entry becomes the current component, replacing
                                    // whatever was current before.
                                    component = metaData;
                                } else {
                                    if(StringDecoder.decryptString(new byte[]{}, 88).equals(elementName)) {
                                        // Like the component tags, these three records are kept
                                        // only when the helper returns false for their flag
                                        // attribute.
                                        if(!Helpers.stringToBoolean(pullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 160)), true)) {
                                            manifest.addPermission(pullParser.getAttributeValue(null, StringDecoder2.decryptString(new byte[]{}, 64)));
                                        }
                                    } else if(StringDecoder2.decryptString(new byte[]{}, 146).equals(elementName)) {
                                        if(!Helpers.stringToBoolean(pullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 115)), true)) {
                                            manifest.addUsesPermission(pullParser.getAttributeValue(null, StringDecoder2.decryptString(new byte[]{}, 214)));
                                        }
                                    } else if(StringDecoder2.decryptString(new byte[]{}, 96).equals(elementName) && !Helpers.stringToBoolean(pullParser.getAttributeValue(null, StringDecoder2.decryptString(new byte[]{}, 227)), true)) {
                                        manifest.addPackage(pullParser.getAttributeValue(null, StringDecoder2.decryptString(new byte[]{}, 56)));
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including a malformed document or a missing filter, is logged and
                // ends parsing; entries already added stay in the returned result.
                LOG.d(StringDecoder2.decryptString(new byte[]{}, 175), StringDecoder2.decryptString(new byte[]{}, 232), e);
                return manifest;
            } finally {
                if(inputStream != null) {
                    try {
                        // The stream is closed here on every exit from the try block, so callers
                        // must not reuse it; close errors are ignored.
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }

            }

            return manifest;
        }
    }
}
