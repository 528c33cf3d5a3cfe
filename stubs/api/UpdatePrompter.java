package api;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

/**
 * Stand-in for the update library's prompter type (XUpdate is refused by the registry): shows a
 * found update and answers through the controller.
 */
public interface UpdatePrompter {
    void prompt(UpdateEntity updateEntity, UpdateController callback, PromptEntity promptEntity);
}
