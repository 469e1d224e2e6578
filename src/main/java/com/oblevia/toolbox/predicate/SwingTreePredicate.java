/*
 * Builds a tree-node predicate that holds when a node's children and the given constraints pair up
 * one to one, with each child consuming a different constraint.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Predicate;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

public final class SwingTreePredicate {
  private SwingTreePredicate() {
  }

  public static Predicate<DefaultMutableTreeNode> hasOnlyChildren(final Predicate<DefaultMutableTreeNode>... constraints) {
    return new Predicate<DefaultMutableTreeNode>() {
      // Tests the child against the remaining constraints in order and removes the first one that
      // matches. Assignment is first fit, with no backtracking.
      boolean isItemMatching(DefaultMutableTreeNode node, Iterator<Predicate<DefaultMutableTreeNode>> predicatesIterator) {
        while (predicatesIterator.hasNext()) {
          if (predicatesIterator.next().apply(node)) {
            predicatesIterator.remove();
            return true;
          }
        }
        return false;
      }

      @SuppressWarnings("unchecked")
      public boolean apply(DefaultMutableTreeNode node) {
        // A fresh copy on each call keeps the predicate reusable. With two constraints, a third
        // child finds none left and fails, and a single child leaves one constraint unused, which
        // also fails.
        Collection<Predicate<DefaultMutableTreeNode>> predicates = Lists.newArrayList(constraints);
        Enumeration<DefaultMutableTreeNode> children = node.children();
        while (children.hasMoreElements()) {
          if (!isItemMatching(children.nextElement(), predicates.iterator())) {
            return false;
          }
        }
        return predicates.isEmpty();
      }
    };
  }

}
