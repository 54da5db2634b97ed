/*
 * Builds the contact-selection tree from arbitrary data objects, reading their id, pId, name and
 * userId fields by reflection. getSortedNodes converts the data, links parents and children, ticks
 * already-selected contacts, and flattens the tree depth-first, expanding nodes by level.
 * filterVisibleNode then drops nodes under a collapsed ancestor, and setNodeChecked pushes a tick
 * down to descendants and recomputes it for ancestors. The same Node objects sit in every list
 * built from them, so checking or expanding a node shows in all of them.
 */
package com.unicom.cleverparty.utils;

import com.unicom.cleverparty.bean.Node;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择联系人树：把数据(有id、pId、name、userId字段)转成有父子关系的Node，并处理展开与勾选
 */
public class SelectContactTreeHelper {

    /**
     * 转成Node并按树的先序排好；层级小于defaultExpandLevel的节点展开，已选联系人(按userId)勾选
     */
    public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel, boolean isHide,
                                                HashMap<String, Node> selectcontacts)
            throws IllegalArgumentException, IllegalAccessException {
        List<Node> nodes = convertDatas2Nodes(datas);
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes) {
            // Every node receives the same isHide flag.
            node.setHideChecked(isHide);
            // Selection is matched by userId key; a node without a userId is never pre-ticked.
            // Pre-ticking marks only that node, not its children or parents.
            if (selectcontacts != null && node.getUserId() != null && selectcontacts.containsKey(node.getUserId())) {
                node.setChecked(true);
            }
        }
        for (Node node : nodes) {
            // Nodes for which isRoot is true start a walk at level 1; all other nodes enter the
            // result only as descendants reached from such a node.
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel, 1);
            }
        }
        return result;
    }

    /**
     * 可见节点：根节点，以及所有上级都展开的节点
     */
    public static List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes) {
            boolean visible = true;
            // All ancestors are checked, not just the parent: a collapsed grandparent hides the
            // node even when its parent is expanded. A node without a parent is always visible.
            for (Node p = node.getParent(); p != null; p = p.getParent()) {
                if (!p.isExpand()) {
                    visible = false;
                    break;
                }
            }
            if (visible) {
                result.add(node);
            }
        }
        return result;
    }

    /**
     * 勾选或取消一个节点：下级全部跟随；上级在下级全部勾选时勾选，否则取消
     */
    public static void setNodeChecked(Node node, boolean checked) {
        setChildrenChecked(node, checked);
        // Ancestors are recomputed bottom-up after the subtree is set; each is ticked only if
        // every direct child is ticked. Unticking one of three siblings therefore unticks the
        // parent and every node above it.
        for (Node p = node.getParent(); p != null; p = p.getParent()) {
            boolean all = true;
            for (Node child : p.getChildren()) {
                if (!child.isChecked()) {
                    all = false;
                    break;
                }
            }
            p.setChecked(all);
        }
    }

    private static void setChildrenChecked(Node node, boolean checked) {
        node.setChecked(checked);
        for (Node child : node.getChildren()) {
            setChildrenChecked(child, checked);
        }
    }

    private static void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
        result.add(node);
        // Roots are level 1, so defaultExpandLevel 2 expands roots and their children, and 0
        // expands none. Nodes are never collapsed here.
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, currentLevel + 1);
        }
    }

    private static <T> List<Node> convertDatas2Nodes(List<T> datas) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<Node>();
        for (T t : datas) {
            Node node = new Node();
            // id and pId are read as Number, so int, long or their wrappers all work; a null or
            // non-numeric value throws.
            node.setId(((Number) field(t, "id")).intValue());
            node.setpId(((Number) field(t, "pId")).intValue());
            node.setName((String) field(t, "name"));
            node.setUserId((String) field(t, "userId"));
            nodes.add(node);
        }
        // Every pair of nodes is compared. A node whose pId equals another node's id becomes that
        // node's child; the m != n test keeps a node whose pId equals its own id from becoming its
        // own child.
        for (Node n : nodes) {
            for (Node m : nodes) {
                if (m != n && m.getpId() == n.getId()) {
                    n.getChildren().add(m);
                    m.setParent(n);
                }
            }
        }
        return nodes;
    }

    private static Object field(Object data, String name) throws IllegalAccessException {
        // Declared fields are searched from the runtime class up through its superclasses, so
        // private inherited fields are found and a subclass field shadows one of the same name
        // higher up.
        for (Class<?> c = data.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(data);
            } catch (NoSuchFieldException e) {
                // 在父类中找
            }
        }
        // Reached only when no class in the hierarchy declares the field.
        throw new IllegalArgumentException(data.getClass().getName() + " has no field " + name);
    }
}
