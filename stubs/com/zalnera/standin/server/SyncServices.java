// Stand-in for the favourites and play-history sync of the device (datasvc.example /v2/post/ and
// sync.mediaservice.example /v2/get/): a post's Modify items are kept by their UUID and its Delete
// items removed, and the next get of that type (Favorites or Recent) returns what is kept, with a
// new etag after each change. The device's key is sealed by the app, so the stand-in keeps one
// store a type, for the one device it serves. Subscriptions (subscription.api.example /sub: cid,
// uid, type 1 subscribe, else cancel) are kept by user; a cancel of a channel not subscribed is
// refused. The sign (key) is the app's own and is not checked here.
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class SyncServices {

	/** type -> UUID -> the item's attributes. */
	static final Map<String, Map<String, Map<String, String>>> items = new ConcurrentHashMap<String, Map<String, Map<String, String>>>();
	private static long etag = System.currentTimeMillis();

	private SyncServices() {
	}

	static void register() {
		StandInServer.register("datasvc.example/v2/post/", SyncServices::post);
		StandInServer.register("sync.mediaservice.example/v2/get/", SyncServices::get);
		StandInServer.register("subscription.api.example/sub", SyncServices::subscribe);
	}

	/** uid -> the channel ids subscribed, in order. */
	static final Map<String, java.util.Set<String>> subscriptions = new ConcurrentHashMap<String, java.util.Set<String>>();

	private static Reply subscribe(Request r) {
		String cid = r.get("cid", "");
		String uid = r.get("uid", "");
		if (!cid.matches("\\d+") || !uid.matches("\\d+") || r.get("key", "").isEmpty()) {
			return Reply.xml("<root><status>1</status><err>参数错误</err></root>");
		}
		java.util.Set<String> set = subscriptions.computeIfAbsent(uid, k -> java.util.Collections.synchronizedSet(
				new java.util.LinkedHashSet<String>()));
		if ("1".equals(r.get("type"))) {
			set.add(cid);
		} else if (!set.remove(cid)) {
			return Reply.xml("<root><status>2</status><err>尚未订阅</err></root>");
		}
		return Reply.xml("<root><status>0</status><err></err></root>");
	}

	private static Map<String, Map<String, String>> store(String type) {
		return items.computeIfAbsent(type, k -> java.util.Collections.synchronizedMap(
				new LinkedHashMap<String, Map<String, String>>()));
	}

	private static Reply answer(int ret, String msg) {
		return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root ret=\"" + ret + "\" msg=\"" + UserData.x(msg)
				+ "\" etag=\"" + etag + "\"/>");
	}

	private static Reply post(Request r) {
		String content = r.get("content", "");
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)))
					.getDocumentElement();
		} catch (Exception e) {
			return answer(1, "内容无法解析");
		}
		for (Node typeNode = root.getFirstChild(); typeNode != null; typeNode = typeNode.getNextSibling()) {
			if (!(typeNode instanceof Element)) {
				continue;
			}
			Map<String, Map<String, String>> store = store(typeNode.getNodeName());
			for (Node group = typeNode.getFirstChild(); group != null; group = group.getNextSibling()) {
				if (!(group instanceof Element)) {
					continue;
				}
				NodeList list = ((Element) group).getElementsByTagName("Item");
				for (int i = 0; i < list.getLength(); i++) {
					Element item = (Element) list.item(i);
					String uuid = item.getAttribute("UUID");
					if ("Delete".equals(group.getNodeName())) {
						store.remove(uuid);
					} else {
						Map<String, String> attributes = new LinkedHashMap<String, String>();
						NamedNodeMap all = item.getAttributes();
						for (int a = 0; a < all.getLength(); a++) {
							attributes.put(all.item(a).getNodeName(), all.item(a).getNodeValue());
						}
						store.remove(uuid);
						store.put(uuid, attributes);
					}
				}
			}
		}
		synchronized (SyncServices.class) {
			etag++;
		}
		return answer(0, "");
	}

	private static Reply get(Request r) {
		String type = r.get("type", "Favorites");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root ret=\"0\" msg=\"\" etag=\"")
				.append(etag).append("\">");
		Map<String, Map<String, String>> store = store(type);
		synchronized (store) {
			for (Map<String, String> item : store.values()) {
				xml.append("<Item");
				for (Map.Entry<String, String> a : item.entrySet()) {
					xml.append(' ').append(a.getKey()).append("=\"").append(UserData.x(a.getValue()).replace("\"", "&quot;"))
							.append('"');
				}
				xml.append("/>");
			}
		}
		return Reply.xml(xml.append("</root>").toString());
	}
}
