package components

/**
 * Marks a module's component, the object that the component registry hands to other modules.
 */
interface Component
