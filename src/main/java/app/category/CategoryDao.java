/*
 * Storage contract for categories, each represented as an IconModel and addressed by an int id.
 * Most operations are suspend-style: they take a Continuation that receives the result.
 * getCategoriesBlocking, getRecord and insertCategory instead return directly on the calling
 * thread.
 */
package app.category;

import java.util.List;

import app.themes.conditions.IconModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CategoryDao {
    Object deleteCategory(int i, Continuation<? super Unit> continuation);

    Object findCategoryByName(String str, Continuation<? super Integer> continuation);

    Object getCategories(Continuation<? super List<IconModel>> continuation);

    List<IconModel> getCategoriesBlocking();

    Object getCategoryCount(Continuation<? super Integer> continuation);

    Object getCategoryById(int i, Continuation<? super IconModel> continuation);

    IconModel getRecord(int i);

    long insertCategory(IconModel iconModel);

    Object moveCategory(int i, int i2, Continuation<? super Unit> continuation);

    Object saveCategories(List<IconModel> list, Continuation<? super Unit> continuation);

    Object updateCategory(IconModel iconModel, Continuation<? super Unit> continuation);
}
