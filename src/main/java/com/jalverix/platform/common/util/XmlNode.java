/*
 * Holds one XML element as a mutable tree node and converts between such trees and XML text. parse
 * runs an XmlPullParser over a stream, and parseContent recursively fills each node with
 * attributes, text runs and children until it reaches that element's end tag. Each node keeps its
 * data in several views that addText and addChild update together: texts holds text only, children
 * and childrenByName hold elements, and content holds both in document order. write and toString
 * walk content recursively to emit tags, escaping text and attribute values.
 */
package com.jalverix.platform.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * XML节点<br>
 * 一个XmlNode对象表示一个XML节点。XmlNode内部使用List和Map保存节点信息，这与XmlPullParser接口的使用很配合。
 * XmlNode提供了获取节点名称、属性、文本、子节点、节点内容以及写XML文件等功能。
 */
public class XmlNode {

    // XML字符
    private static final String TAG_OPEN = "<";
    private static final String TAG_CLOSE = ">";
    private static final String SLASH = "/";
    private static final String EQUALS = "=";
    private static final String QUOTE = "\"";
    private static final String SPACE = " ";
    /**
     * Pairs of raw text and entity, applied in order by writeEscaped; the ampersand must stay
     * first, otherwise the ampersand of an entity inserted earlier would be escaped again, so <
     * would end up as &amp;lt;.
     */
    private static final String[] ESCAPE_PAIRS = {"&", "&amp;", "\"", "&quot;", "'", "&apos;", "<", "&lt;", ">", "&gt;"};
    /**
     * Rounds the entry count down to an even number so that index i + 1 in writeEscaped always
     * exists; with the ten entries above it is 10, giving five pairs.
     */
    private static final int ESCAPE_PAIR_COUNT = ESCAPE_PAIRS.length % 2 == 0 ? ESCAPE_PAIRS.length : ESCAPE_PAIRS.length - 1;

    // 字段信息
    private String name;
    /**
     * Keeps insertion order, so attributes are written in the order they were set or parsed;
     * getAttribute and writeAttributes cast values to String, so only String values may be stored
     * here.
     */
    private Map<String, Object> attributes;
    /**
     * Text runs only, in the order added; every entry also appears in content.
     */
    private List<String> texts;
    /**
     * Child elements grouped by name, each list in insertion order; a name with no children has no
     * entry, so lookups for it return null.
     */
    private Map<String, List<XmlNode>> childrenByName;
    private List<XmlNode> children;
    /**
     * Texts and child nodes interleaved in the order they were added; writeNode serializes this
     * list, so anything added only to texts or children is not written.
     */
    private List<Object> content;

    /**
     * 以指定的名称创建节点
     *
     * @param name 节点名称
     */
    public XmlNode(String name) {
        this.name = name;
        this.attributes = new LinkedHashMap<String, Object>();
        this.texts = new ArrayList<String>(10);
        this.childrenByName = new LinkedHashMap<String, List<XmlNode>>();
        this.children = new ArrayList<XmlNode>(30);
        this.content = new ArrayList<Object>(100);
    }

    /**
     * 获取节点名称
     *
     * @return 节点名称
     */
    public String getName() {
        return this.name;
    }

    /**
     * 获取属性表
     *
     * @return 属性表
     */
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    /**
     * 获取属性值
     *
     * @param name 属性名称
     * @return 属性值
     */
    public String getAttribute(String name) {
        // Returns null when the attribute is absent; throws ClassCastException if a non-String
        // value was stored through the map returned by getAttributes.
        return (String) attributes.get(name);
    }

    /**
     * 添加属性表，属性表可为null
     *
     * @param attributes 属性表
     */
    public XmlNode addAttributes(Map<String, String> attributes) {
        if (attributes != null) {
            // A name that already exists gets the new value but keeps its original position in the
            // attribute order.
            this.attributes.putAll(attributes);
        }
        return this;
    }

    /**
     * 设置属性，属性名称和属性值不能为null
     *
     * @param name  属性名称
     * @param value 属性值
     */
    public XmlNode setAttribute(String name, String value) {
        attributes.put(name, value);
        return this;
    }

    /**
     * 获取节点文本列表
     *
     * @return 节点文本列表
     */
    public List<String> getTexts() {
        // Live list: entries added through it are not mirrored into content and so do not reach
        // write.
        return texts;
    }

    /**
     * 获取指定索引的文本
     *
     * @param index 文本索引
     * @return 文本，获取不到返回空串""
     */
    public String getTextAt(int index) {
        // An out-of-range index yields "" rather than an exception; with texts ["a"], index 0
        // gives "a" and index 1 gives "".
        return texts.size() > index ? texts.get(index) : "";
    }

    /**
     * 获取该节点的文本
     *
     * @return 节点文本，获取不到返回空串""
     */
    public String getText() {
        // Only the first text run in document order: for <a>x<b/>y</a> the texts are x and y, and
        // this returns x.
        return getTextAt(0);
    }

    /**
     * 添加文本，文本不能为null
     *
     * @param text 文本
     */
    public XmlNode addText(String text) {
        // Appending to both lists places the text after everything added before it when the node
        // is written.
        texts.add(text);
        content.add(text);
        return this;
    }

    /**
     * 获取子节点列表
     *
     * @return 子节点列表
     */
    public List<XmlNode> getChildren() {
        return this.children;
    }

    /**
     * 获取子节点列表
     *
     * @param name 节点名称
     * @return 子节点列表
     */
    public List<XmlNode> getChildrenByName(String name) {
        // Returns null, not an empty list, when no child has this name.
        return childrenByName.get(name);
    }

    /**
     * 获取子节点
     *
     * @param name 节点名称
     * @param i    索引
     * @return 子节点
     */
    public XmlNode getChild(String name, int i) {
        List<XmlNode> childrenByName = getChildrenByName(name);
        // i counts only children with this name, so getChild("item", 1) is the second item child;
        // null when the name is absent or i is past the end.
        return childrenByName != null && childrenByName.size() > i ? childrenByName.get(i) : null;
    }

    /**
     * 获取指定索引的子节点
     *
     * @param index 子节点索引
     * @return 子节点
     */
    public XmlNode getChildAt(int index) {
        // The index counts children of every name in insertion order; null when it is past the
        // end.
        return children.size() > index ? children.get(index) : null;
    }

    /**
     * 添加子节点
     *
     * @param child 子节点
     */
    public XmlNode addChild(XmlNode child) {
        // Null children and children without a name are skipped silently, since the name is the
        // grouping key in childrenByName.
        if (child != null && child.name != null) {
            children.add(child);
            content.add(child);

            // The per-name list is created on first use, so childrenByName never holds an empty
            // list.
            if (!childrenByName.containsKey(child.name)) {
                childrenByName.put(child.name, new ArrayList<XmlNode>(10));
            }
            childrenByName.get(child.name).add(child);
        }
        return this;
    }

    /**
     * 添加子节点列表，子节点列表为null或所有元素为null不做任何操作
     *
     * @param children 添加子节点列表
     */
    public XmlNode addChildren(List<XmlNode> children) {
        if (children != null) {
            for (XmlNode child : children) {
                // Each entry goes through addChild, so null entries are skipped one by one.
                addChild(child);
            }
        }
        return this;
    }

    /**
     * 获取节点内容
     *
     * @return 节点内容
     */
    public List<Object> getContent() {
        return content;
    }

    /**
     * 清除该节点的内容
     */
    public XmlNode clear() {
        // The node's name is kept; all collections are emptied together so the views stay
        // consistent.
        attributes.clear();
        texts.clear();
        childrenByName.clear();
        children.clear();
        content.clear();
        return this;
    }

    /**
     * 创建XML节点
     *
     * @param inputStream 输入流
     * @return 创建的XML节点，输入流为null返回null
     * @throws XmlPullParserException XML解析错误
     * @throws IOException            IO错误
     */
    public static XmlNode parse(InputStream inputStream) throws XmlPullParserException, IOException {
        // Returns null for a null stream, and also when the stream contains no start tag.
        if (inputStream == null) return null;
        
        XmlNode rootNode = null;

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // With namespace processing off, a prefixed name such as ns:item is kept whole as the node
        // name and xmlns declarations arrive as ordinary attributes.
        factory.setNamespaceAware(false);
        XmlPullParser parser = factory.newPullParser();
        // The stream is read as UTF-8.
        parser.setInput(inputStream, "UTF-8");

        // This loop sees only top-level events: parseContent consumes everything up to and
        // including the root's end tag, so the next event is whatever follows the root element.
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            if (eventType == XmlPullParser.START_TAG) {
                rootNode = new XmlNode(parser.getName());
                rootNode.parseContent(parser);
            } else if (eventType != XmlPullParser.START_DOCUMENT) {
                try {
                    // Any other top-level event is only logged by its type name from
                    // XmlPullParser.TYPES; an error thrown while logging is caught so parsing
                    // continues.
                    CommonUtils.logWarn(XmlPullParser.TYPES[eventType]);
                } catch (Throwable t) {
                    CommonUtils.logError("Oh! My God!", t);
                }
            }
        }

        return rootNode;
    }

    /**
     * 写XML文件
     *
     * @param writer 写入流
     * @throws IOException IO错误
     */
    public void write(Writer writer) throws IOException {
        // Writes this node and its whole subtree with no XML declaration; the writer is neither
        // flushed nor closed.
        writeNode(writer, this);
    }

    @Override
    public String toString() {
        // Serializes into memory; the catch only logs, and whatever was written so far is
        // returned.
        StringWriter writer = new StringWriter();
        try {
            write(writer);
        } catch (IOException e) {
            CommonUtils.logError("Oh! My God!", e);
        }
        return writer.toString();
    }

    // -------------------------------------------------------------------------
    // 私有方法
    // -------------------------------------------------------------------------

    private void parseContent(XmlPullParser parser) throws XmlPullParserException, IOException {

        // Attributes must be read while the parser is still on this element's start tag, before
        // next() moves past it.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
        }

        for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            if (eventType == XmlPullParser.START_TAG) {
                XmlNode childNode = new XmlNode(parser.getName());
                addChild(childNode);
                // The child consumes events up to and including its own end tag, so when it
                // returns this loop resumes with the parent's next event and nested end tags never
                // reach the check below.
                childNode.parseContent(parser);
            }

            if (eventType == XmlPullParser.END_TAG) {
                // The only end tag that reaches this point is this element's own, which finishes
                // it.
                return;
            }

            if (eventType == XmlPullParser.TEXT) {
                // Each TEXT event the parser reports becomes its own entry in texts and content,
                // placed between the surrounding children.
                addText(parser.getText());
            }
        }
    }

    private void writeNode(Writer writer, XmlNode node) throws IOException {
        // A node with no text and no children is written self-closing, such as <br /> or <a x="1"
        // />.
        if (node.content.size() == 0) {
            node.writeEmptyTag(writer);
        } else {
            node.writeStartTag(writer);

            // Text and children are written in the order they were added, so mixed content keeps
            // its order; null entries are skipped.
            for (Object object : node.content) {
                if (object != null) {
                    if (object instanceof String) {
                        // 写入节点文本
                        node.writeEscaped(writer, (String) object);
                    } else {
                        // 写入内容节点
                        node.writeNode(writer, (XmlNode) object);
                    }
                }
            }

            node.writeEndTag(writer);
        }
    }

    private void writeStartTag(Writer writer) throws IOException {
        writer.append(TAG_OPEN).append(name);
        writeAttributes(writer);
        writer.append(TAG_CLOSE);
    }

    private void writeEndTag(Writer writer) throws IOException {
        writer.append(TAG_OPEN).append(SLASH).append(name).append(TAG_CLOSE);
    }

    private void writeEmptyTag(Writer writer) throws IOException {
        writer.append(TAG_OPEN).append(name);
        writeAttributes(writer);
        writer.append(SPACE).append(SLASH).append(TAG_CLOSE);
    }

    private void writeAttributes(Writer writer) throws IOException {
        if (attributes != null) {
            for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                writer.append(SPACE).append(entry.getKey()).append(EQUALS).append(QUOTE);
                // A null value writes nothing, giving x=""; double quotes inside the value become
                // &quot; so they cannot close the attribute early.
                writeEscaped(writer, (String) entry.getValue());
                writer.append(QUOTE);
            }
        }
    }

    private void writeEscaped(Writer writer, String text) throws IOException {
        // Null text writes nothing.
        if (text != null) {
            for (int i = 0; i < ESCAPE_PAIR_COUNT; i += 2) {
                // Each pair is applied to the whole string in turn: a<b&c becomes a<b&amp;c after
                // the ampersand pass and a&lt;b&amp;c after the < pass.
                text = text.replace(ESCAPE_PAIRS[i], ESCAPE_PAIRS[i + 1]);
            }
            writer.append(text);
        }
    }
}
